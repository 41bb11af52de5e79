/*
 * Reports DRM support by asking MediaDrm whether the device supports the Widevine crypto scheme.
 */
package pl.zalsavan.player.playback.drm

import android.media.MediaDrm

import com.google.android.exoplayer2.C

internal class WidevineDrmSupportVerifier : DrmSupportVerifier {

    override fun isDrmSupported(): Boolean {
        return MediaDrm.isCryptoSchemeSupported(C.WIDEVINE_UUID)
    }
}
