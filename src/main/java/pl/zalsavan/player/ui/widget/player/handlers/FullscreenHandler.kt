/*
 * Single fullscreen switch; MainControlsLayer wires its fullscreen button to it.
 */
package pl.zalsavan.player.ui.widget.player.handlers

interface FullscreenHandler {
    fun toggleFullscreen()
}
