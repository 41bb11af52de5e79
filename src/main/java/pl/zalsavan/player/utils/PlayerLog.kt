/*
 * Log helpers that share a PLAYER_ tag prefix. Verbose messages are dropped, debug is written only
 * when Log.isLoggable allows it for the tag, and the other levels always write.
 */
package pl.zalsavan.player.utils

import android.util.Log

internal object PlayerLog {
    private val LOG_PREFIX = "PLAYER_"
    private val LOG_PREFIX_LENGTH = LOG_PREFIX.length
    private val MAX_LOG_TAG_LENGTH = 23

    fun makeLogTag(str: String): String {
        // Names over 16 characters are cut to 15; for example, ForceOrientationHelper becomes
        // PLAYER_ForceOrientatio, 22 characters, within the 23 limit.
        return if (str.length > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
            val subStr = str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1)
            LOG_PREFIX + subStr
        } else {
            LOG_PREFIX + str
        }
    }

    fun LOGV(tag: String, message: String) {
        // verbose logging is disabled
    }

    fun LOGD(tag: String, message: String) {
        if (Log.isLoggable(tag, Log.DEBUG)) Log.d(tag, message)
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

    fun LOGE(tag: String, message: String, cause: Throwable) {
        Log.e(tag, message, cause)
    }
}
