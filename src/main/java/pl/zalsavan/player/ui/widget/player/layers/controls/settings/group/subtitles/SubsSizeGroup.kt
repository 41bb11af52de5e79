/*
 * Settings menu level for subtitle size, pairing a SubsSizeAdapter with a fixed name and a link to
 * its parent group.
 */
package pl.zalsavan.player.ui.widget.player.layers.controls.settings.group.subtitles

import pl.zalsavan.player.ui.widget.player.layers.controls.settings.group.SettingsGroup

class SubsSizeGroup(val parent: SettingsGroup) : SettingsGroup {

    override val adapter: SubsSizeAdapter = SubsSizeAdapter()

    override val parentGroup: SettingsGroup
        get() = parent

    override val name: String
        get() = "Wielkość napisów"

}
