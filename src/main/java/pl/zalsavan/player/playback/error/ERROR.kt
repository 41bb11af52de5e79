/*
 * Error codes defined by this module, grouped by source: API, playback and device. Each group uses
 * its own millions range, so the codes stay apart from ExoPlayer's.
 */
package pl.zalsavan.player.playback.error

object ERROR {

    object API {
        const val ERROR_RESPONSE = 1_000_001
        const val EMPTY_RESPONSE = 1_000_002
        const val EMPTY_FORMATS = 1_000_003
        const val NOT_SUPPORTED_FORMATS = 1_000_004
    }

    object PLAYBACK {
        const val UNEXPECTED_EXCEPTION = 2_000_001
    }

    object DEVICE {
        const val DRM_NOT_CAPABLE = 3_000_001 // errorCode exists in Exoplayer's ERROR_CODE_DRM_SYSTEM_ERROR (6_001)
    }
}
