/*
 * Builds prefixed log tags and sends messages to android.util.Log at debug, info, warning and
 * error levels, with debug output written only when Log.isLoggable allows it for the tag.
 */
package pl.zalsavan.core.analytics.utils

import android.util.Log

object AnalyticsLog {
    private const val MAX_LOG_TAG_LENGTH = 23
    private const val LOG_PREFIX = "ANALYTICS_"
    private val LOG_PREFIX_LENGTH = LOG_PREFIX.length

    /**
     * A name over 13 characters keeps only its first 12, so "PlayerViewModel" becomes
     * "ANALYTICS_PlayerViewMo" (22 characters), within the 23-character limit.
     */
    fun makeLogTag(str: String): String = if (str.length > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1) else LOG_PREFIX + str

    fun LOGV(tag: String, message: String) {
    }

    fun LOGD(tag: String, message: String) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, message)
        }
    }

    fun LOGI(tag: String, message: String) {
        Log.i(tag, message)
    }

    fun LOGW(tag: String, message: String) {
        Log.w(tag, message)
    }

    fun LOGE(tag: String, message: String) {
        Log.e(tag, message)
    }

    fun LOGE(tag: String, message: String, e: Throwable?) {
        Log.e(tag, message, e)
    }
}
