/*
 * Keeps a two-value fullscreen flag, flips it on each toggleFullscreen call and then runs the
 * matching subclass hook, so subclasses only supply onFullscreenOn and onFullscreenOff. The flag
 * survives recreation through a Bundle, saved as the enum name and read back on restore.
 */
package pl.zalsavan.player.ui.widget.player.handlers

import android.os.Bundle

abstract class DefaultFullscreenHandler : FullscreenHandler {

    companion object {
        private const val KEY_CURRENT_STATE = "KEY_CURRENT_STATE"
    }

    enum class FullscreenState {
        ON, OFF
    }

    private var fullscreenState: FullscreenState = FullscreenState.OFF

    /**
     * Writing this changes the flag only; neither hook runs.
     */
    var currentState: FullscreenState
        get() = fullscreenState
        set(value) {
            fullscreenState = value
        }

    abstract fun onFullscreenOn()
    abstract fun onFullscreenOff()

    fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_CURRENT_STATE, fullscreenState.name)
    }

    fun onRestoreInstanceState(state: Bundle) {
        // A missing key restores OFF, and neither hook is called here.
        fullscreenState = state.getString(KEY_CURRENT_STATE)?.let { FullscreenState.valueOf(it) }
            ?: FullscreenState.OFF
    }

    override fun toggleFullscreen() {
        // The flag is updated before the hook runs, so a hook reading currentState already sees
        // the new value.
        when (fullscreenState) {
            FullscreenState.ON -> {
                fullscreenState = FullscreenState.OFF
                onFullscreenOff()
            }
            FullscreenState.OFF -> {
                fullscreenState = FullscreenState.ON
                onFullscreenOn()
            }
        }
    }
}
