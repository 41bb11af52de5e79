/*
 * Previous and next playlist callbacks, bound to MainControlsLayer's prev and next buttons.
 */
package pl.zalsavan.player.ui.widget.player.handlers

interface PlaylistHandler {
    fun onPrev()
    fun onNext()
}
