package pl.zalsavan.player.playback.error

import android.util.Pair

import com.google.android.exoplayer2.PlaybackException

/**
 * Prevent leaking context inside - release this instance on Activity's onDestroy
 */
internal interface ErrorMessageProvider {

    /**
     * @param exception playback exception
     * @return a pair consisting of an error code and a string containing an error description to be displayed to the
     * user.
     */
    fun provideErrorMessage(exception: PlaybackException): Pair<Int, String>
}
