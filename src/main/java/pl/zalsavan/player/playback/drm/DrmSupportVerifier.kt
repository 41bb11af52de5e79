/*
 * Contract for asking whether the device can play DRM-protected content.
 */
package pl.zalsavan.player.playback.drm

interface DrmSupportVerifier {

    fun isDrmSupported(): Boolean
}
