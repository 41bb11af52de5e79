/*
 * Persists one VAST cookie in private shared preferences. When a cookie is already stored, the
 * helper below narrows a new cookie header before it is saved, and null or empty input never
 * replaces what is stored.
 */
package pl.zalsavan.player.playback.vast.cookie

import android.content.Context
import android.content.SharedPreferences

internal class VastCookieCacheImpl(context: Context) : VastCookieCache {
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)

    override fun storeVastCookie(newCookie: String?) {
        var finalCookie = newCookie
        val previousCookie = getVastCookie()
        // With nothing stored yet, the new value is saved whole, without filtering.
        if (!previousCookie.isNullOrEmpty()) {
            if (!finalCookie.isNullOrEmpty()) {
                // For example, stored GAD=a with new "x=1; GAD=b" yields GAD=b, while new "x=1"
                // keeps GAD=a.
                finalCookie = clearPreviousCookieFromNewCookies(previousCookie, finalCookie)
            }
        }
        if (!finalCookie.isNullOrEmpty()) {
            sharedPreferences.edit().putString("vast_cookie", finalCookie).apply()
        }
    }

    // Picks the first GAD= cookie that differs from the stored one, otherwise keeps the stored one.
    private fun clearPreviousCookieFromNewCookies(previousCookie: String, newCookie: String): String {
        newCookie.split(";").forEach {
            // Spaces are removed so that entries following "; " still match the GAD= prefix.
            val cookie = it.replace(" ", "")
            if (cookie.startsWith("GAD=") && cookie != previousCookie) {
                return cookie
            }
        }
        return previousCookie
    }

    override fun getVastCookie(): String {
        return sharedPreferences.getString("vast_cookie", "")!!
    }

    private companion object {
        @Deprecated("")
        private const val PREFS_FILE_NAME = "PLAYER_VAST_COOKIE"
    }
}
