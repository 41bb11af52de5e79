/*
 * Keeps two consent flags as booleans in a private SharedPreferences file: whether the welcome
 * consent was shown and whether the child consent was accepted. A flag that was never written
 * reads as false. Both setters write with commit, so a read made after a setter returns sees the
 * new value.
 */
package pl.zalsavan.krainaAbc.data.cmp.source

import android.app.Application
import android.content.Context

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CMPStorage @Inject constructor(val application: Application) {
    private val sharedPreferences =
        application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun welcomeConsentHasShown(): Boolean {
        return sharedPreferences.getBoolean(KEY_WELCOME_CONSENT, false)
    }

    fun setWelcomeConsentShown(hasShown: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(KEY_WELCOME_CONSENT, hasShown)
        // commit blocks the calling thread until the write finishes, unlike apply.
        editor.commit()
    }

    fun isChildConsentAccepted(): Boolean {
        val hasShown = sharedPreferences.getBoolean(KEY_CHILD_CONSENT, false)
        return hasShown
    }

    /**
     * The value is stored as given, so passing false clears an earlier acceptance.
     */
    fun acceptChildWelcomeConsent(hasShown: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(KEY_CHILD_CONSENT, hasShown)
        editor.commit()
    }

    companion object {
        private const val KEY_WELCOME_CONSENT = "KEY_TC_STRING"
        private const val KEY_CHILD_CONSENT = "KEY_VENDOR_LIST_VERSION"
        private const val PREFS_NAME = "TC_CONFIG"
        private const val INVALID_VERSION = -1L
    }
}
