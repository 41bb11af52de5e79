/*
 * One level of the settings menu: its title, the level above it (null at the root) and the adapter
 * that lists its rows.
 */
package pl.zalsavan.player.ui.widget.player.layers.controls.settings.group

import androidx.recyclerview.widget.RecyclerView

interface SettingsGroup {
    val name: String
    val parentGroup: SettingsGroup?
    val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>
}
