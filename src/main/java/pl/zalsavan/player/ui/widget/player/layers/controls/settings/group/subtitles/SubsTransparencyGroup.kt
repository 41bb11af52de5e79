/*
 * Settings menu level for subtitle transparency, pairing a SubsTransparencyAdapter with a fixed
 * name and a link to its parent group.
 */
package pl.zalsavan.player.ui.widget.player.layers.controls.settings.group.subtitles

import pl.zalsavan.player.ui.widget.player.layers.controls.settings.group.SettingsGroup

class SubsTransparencyGroup(val parent: SettingsGroup) : SettingsGroup {

    override val adapter: SubsTransparencyAdapter = SubsTransparencyAdapter()

    override val parentGroup: SettingsGroup
        get() = parent

    override val name: String
        get() = "Przezroczystość napisów"

}
