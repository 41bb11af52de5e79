/*
 * Turns a PlaybackException into an android.util.Pair of its error code and a localized message
 * for display. The message is chosen from the error code alone, and the context held here supplies
 * the string resources.
 */
package pl.zalsavan.player.playback.error

import android.content.Context
import android.util.Pair

import com.google.android.exoplayer2.PlaybackException

import pl.zalsavan.player.R

/**
 * Prevent leaking context inside - release this instance on Activity's onDestroy
 */
internal class DefaultErrorMessageProvider(val context: Context) : ErrorMessageProvider {

    override fun provideErrorMessage(exception: PlaybackException): Pair<Int, String> {
        return Pair(exception.errorCode, getErrorCodeMessage(exception.errorCode))
    }

    private fun getErrorCodeMessage(errorCode: Int): String {
        // ExoPlayer codes and this module's ERROR codes share one mapping. For example, 3_000_001
        // (DRM_NOT_CAPABLE) and ExoPlayer's DRM system error both yield the DRM support text. Any
        // unlisted code gets the unexpected-error text.
        return when (errorCode) {
            PlaybackException.ERROR_CODE_DRM_SYSTEM_ERROR,
            ERROR.DEVICE.DRM_NOT_CAPABLE ->
                context.getString(R.string.tvp_player_default_drm_support_exception)
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED ->
                context.getString(R.string.tvp_player_default_network_exception)
            ERROR.API.EMPTY_FORMATS, ERROR.API.NOT_SUPPORTED_FORMATS ->
                context.getString(R.string.tvp_player_default_no_data)
            else ->
                context.getString(R.string.tvp_player_default_unexpected_exception)
        }
    }
}
