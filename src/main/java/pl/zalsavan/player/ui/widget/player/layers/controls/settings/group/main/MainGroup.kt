/*
 * Top settings level with no parent. setListener hands the row-click callback straight to its
 * adapter.
 */
package pl.zalsavan.player.ui.widget.player.layers.controls.settings.group.main

import pl.zalsavan.player.ui.base.OnItemClicked
import pl.zalsavan.player.ui.widget.player.layers.controls.settings.group.SettingsGroup

class MainGroup : SettingsGroup {
    override val parentGroup: SettingsGroup? = null
    override val name: String = "Ustawienia"
    override val adapter = MainGroupAdapter()

    fun setListener(listener: OnItemClicked<MainItem>?) {
        adapter.listener = listener
    }
}
