/*
 * Settings menu level for choosing playback speed, pairing a PlaybackSpeedAdapter with a fixed
 * name and a link to its parent group.
 */
package pl.zalsavan.player.ui.widget.player.layers.controls.settings.group.speed

import pl.zalsavan.player.ui.widget.player.layers.controls.settings.group.SettingsGroup

class PlaybackSpeedGroup(val parent: SettingsGroup) : SettingsGroup {

    override val adapter: PlaybackSpeedAdapter = PlaybackSpeedAdapter()

    override val parentGroup: SettingsGroup
        get() = parent

    override val name: String
        get() = "Prędkość odtwarzania"

}
