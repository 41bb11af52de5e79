/*
 * Shows exactly one of the two layers at a time: each switch starts a fade on the shared root,
 * hides both layers, then shows the requested one.
 */
package pl.zalsavan.player.ui.widget.player.layers.controls

import android.view.ViewGroup
import androidx.transition.Fade
import androidx.transition.TransitionManager
import pl.zalsavan.player.ui.widget.player.layers.controls.main.MainControlsLayer
import pl.zalsavan.player.ui.widget.player.layers.controls.settings.SettingsLayer

class ControlsNavigatorImpl(
    private val root: ViewGroup,
    private val mainControlsLayer: MainControlsLayer,
    private val settingsLayer: SettingsLayer
) : ControlsNavigator {

    override fun showControllsLayer() {
        // The transition must begin before visibility changes so the framework records the start
        // state and fades both the outgoing and the incoming layer.
        TransitionManager.beginDelayedTransition(root, Fade())
        hideAllControllsLayer()
        mainControlsLayer.show()
    }

    override fun showSettingsLayer() {
        TransitionManager.beginDelayedTransition(root, Fade())
        hideAllControllsLayer()
        settingsLayer.show()
    }

    private fun hideAllControllsLayer(){
        settingsLayer.hide()
        mainControlsLayer.hide()
    }

}
