/*
 * Fullscreen toggle callback whose default no-op makes overriding optional.
 */
package pl.zalsavan.stream.data.analytics.player

interface UiModeListener {
    fun fullscreenModeChangeEvent(isFullscreen: Boolean) {}
}
