/*
 * Switches which controls layer is shown: main controls or the settings menu.
 */
package pl.zalsavan.player.ui.widget.player.layers.controls

interface ControlsNavigator {
    fun showControllsLayer()
    fun showSettingsLayer()
}
