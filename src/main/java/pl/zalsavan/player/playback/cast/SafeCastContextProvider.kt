package pl.zalsavan.player.playback.cast

import android.content.Context
import com.google.android.gms.cast.framework.CastContext
import pl.zalsavan.player.utils.PlayerLog

/**
 * The shared [CastContext], or null where the cast framework can't start (no Play services, no
 * cast options): callers then play locally.
 */
object SafeCastContextProvider {
    private val LOG_TAG = PlayerLog.makeLogTag("SafeCastContextProvider")

    fun getSharedInstance(context: Context): CastContext? = try {
        CastContext.getSharedInstance(context)
    } catch (e: Exception) {
        PlayerLog.LOGE(LOG_TAG, "Cast is not available", e)
        null
    }
}
