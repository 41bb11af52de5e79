/*
 * Shared base for settings-menu adapters: it inflates the common settings row, sends a tapped
 * row's item to the listener, and leaves the row content to subclasses. Subclasses fill rows in
 * bindToHolder. They may override onHolderCreated for one-time view setup such as a fixed icon,
 * which runs after the click handler is attached.
 */
package pl.zalsavan.player.ui.widget.player.layers.controls.settings.group

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import pl.zalsavan.player.databinding.TvpPlayerISettingsItemBinding
import pl.zalsavan.player.ui.base.BaseAdapter
import pl.zalsavan.player.ui.base.OnItemClicked

abstract class BaseSettingsAdapter<T : Any> : BaseAdapter<T>() {
    /**
     * Gets the item of a tapped row. While it is null, taps do nothing.
     */
    var listener: OnItemClicked<T>? = null

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsItemViewHolder {
        return SettingsItemViewHolder(
            TvpPlayerISettingsItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ).apply {
            root.setOnClickListener {
                // A row that is being removed or is not yet laid out reports NO_POSITION, which is
                // not a valid index for getItem.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    listener?.onClick(getItem(adapterPosition))
                }
            }

            onHolderCreated(parent.context, this)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as SettingsItemViewHolder) {
            bindToHolder(getItem(adapterPosition), this)
        }
    }

    protected open fun onHolderCreated(context: Context, holder: SettingsItemViewHolder) { }
    abstract fun bindToHolder(item: T, holderItem: SettingsItemViewHolder)
}
