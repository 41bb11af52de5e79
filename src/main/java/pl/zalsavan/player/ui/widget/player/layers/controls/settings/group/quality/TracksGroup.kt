/*
 * Settings menu level that pairs a TracksAdapter with a fixed display name and links back to its
 * parent group.
 */
package pl.zalsavan.player.ui.widget.player.layers.controls.settings.group.quality

import pl.zalsavan.player.ui.widget.player.layers.controls.settings.group.SettingsGroup

class TracksGroup(val parent: SettingsGroup) : SettingsGroup {

    override val adapter: TracksAdapter = TracksAdapter()

    override val parentGroup: SettingsGroup
        get() = parent

    override val name: String
        get() = "Jakość"

}
