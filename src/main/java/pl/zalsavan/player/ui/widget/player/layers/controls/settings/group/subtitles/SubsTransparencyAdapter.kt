/*
 * Offers five fixed subtitle transparency levels from 0f to 1f in steps of 0.25f, and checks the
 * row equal to currentSelection, or the 0f row when nothing is set. The check icon is attached
 * once per holder, and each bind sets the label, the icon's visibility and the row's selected
 * state.
 */
package pl.zalsavan.player.ui.widget.player.layers.controls.settings.group.subtitles

import android.content.Context
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import pl.zalsavan.player.R
import pl.zalsavan.player.ui.widget.player.layers.controls.settings.group.BaseSettingsAdapter
import pl.zalsavan.player.ui.widget.player.layers.controls.settings.group.SettingsItemViewHolder
import pl.zalsavan.player.utils.text.Formatter

class SubsTransparencyAdapter : BaseSettingsAdapter<Float>() {

    init {
        addAll(listOf(0f, 0.25f, 0.5f, 0.75f, 1f))
    }

    override fun onHolderCreated(context: Context, holder: SettingsItemViewHolder) {
        val drawable = AppCompatResources.getDrawable(context, R.drawable.tvp_player_ic_menu_checked)
        holder.menuRightIcon.setImageDrawable(drawable)
    }

    var currentSelection: Float? = null
        set(value) {
            field = value
            // Redraws the whole list on every assignment, even when the value is the same.
            notifyDataSetChanged()
        }

    override fun bindToHolder(item: Float, holder: SettingsItemViewHolder) {
        val isSelected = isValueSelected(item)
        holder.menuRightIcon.visibility = if (isSelected) View.VISIBLE else View.GONE
        // Every level, 0f included, is labelled through the percentage formatter.
        holder.menuName.text = Formatter.PERCENTAGE.format(item)
        holder.root.isSelected = isSelected
    }

    // Without a selection no transparency counts as selected
    private fun isValueSelected(value: Float): Boolean {
        // The match must be exact: a selection of 0.3f, for example, checks no row.
        return currentSelection == value || (currentSelection == null && value == 0f)
    }

    /**
     * Ids are the row index.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
