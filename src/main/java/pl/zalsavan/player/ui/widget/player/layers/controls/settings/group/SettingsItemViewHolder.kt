/*
 * Holds one inflated settings row and exposes its root, title, description and right-hand icon, so
 * adapters can set them without looking the views up again.
 */
package pl.zalsavan.player.ui.widget.player.layers.controls.settings.group

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import pl.zalsavan.player.databinding.TvpPlayerISettingsItemBinding

class SettingsItemViewHolder(viewBinding: TvpPlayerISettingsItemBinding) : RecyclerView.ViewHolder(viewBinding.root) {
    /**
     * This is the binding's menuItemRoot. BaseSettingsAdapter attaches its click handler here,
     * while AudioTracksAdapter uses itemView.
     */
    val root: View = viewBinding.menuItemRoot
    val menuName: TextView = viewBinding.menuItemText
    val menuDescription: TextView = viewBinding.menuItemTextDescription
    val menuRightIcon: ImageView = viewBinding.menuItemIcon
}
