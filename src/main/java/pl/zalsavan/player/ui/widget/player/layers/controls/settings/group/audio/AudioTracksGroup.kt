/*
 * Settings level for picking an audio track. It hangs under the given parent and owns its own
 * AudioTracksAdapter.
 */
package pl.zalsavan.player.ui.widget.player.layers.controls.settings.group.audio

import pl.zalsavan.player.ui.widget.player.layers.controls.settings.group.SettingsGroup

class AudioTracksGroup(val parent: SettingsGroup) : SettingsGroup {
    override val parentGroup = parent
    override val name: String = "Ścieżka dźwiękowa"
    override val adapter = AudioTracksAdapter()
}
