/*
 * Offers eight fixed playback speeds as a settings list and checks the row equal to
 * currentSelection, or the 1f row when nothing is set. The check icon is attached once per holder,
 * and each bind sets the label, the icon's visibility and the row's selected state.
 */
package pl.zalsavan.player.ui.widget.player.layers.controls.settings.group.speed

import android.content.Context
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import pl.zalsavan.player.R
import pl.zalsavan.player.ui.widget.player.layers.controls.settings.group.BaseSettingsAdapter
import pl.zalsavan.player.ui.widget.player.layers.controls.settings.group.SettingsItemViewHolder
import pl.zalsavan.player.utils.text.Formatter

class PlaybackSpeedAdapter : BaseSettingsAdapter<Float>() {

    init {
        addAll(listOf(0.25f, 0.5f, 0.75f, 1f, 1.25f, 1.5f, 1.75f, 2f))
    }

    override fun onHolderCreated(context: Context, holder: SettingsItemViewHolder) {
        val drawable = AppCompatResources.getDrawable(context, R.drawable.tvp_player_ic_menu_checked)
        holder.menuRightIcon.setImageDrawable(drawable)
    }

    /**
     * Every assignment redraws the whole list, even when the value is unchanged.
     */
    var currentSelection: Float? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun bindToHolder(item: Float, holderItem: SettingsItemViewHolder) {
        val isSelected = isValueSelected(item)
        // GONE takes the icon out of the layout on unchecked rows.
        holderItem.menuRightIcon.visibility = if (isSelected) View.VISIBLE else View.GONE

        // Speed 1f gets a fixed label; every other speed goes through the percentage formatter.
        val text = if (item == 1f) {
            "Normalna"
        } else {
            Formatter.PERCENTAGE.format(item)
        }
        holderItem.menuName.text = text
        holderItem.root.isSelected = isSelected
    }

    // Without a selection the normal speed counts as selected
    private fun isValueSelected(value: Float): Boolean {
        // Floats must match exactly: a selection of 1.1f matches no row, so no row shows the
        // check.
        return currentSelection == value || (currentSelection == null && value == 1f)
    }

    /**
     * Ids are the row index, so each fixed speed keeps the same id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
