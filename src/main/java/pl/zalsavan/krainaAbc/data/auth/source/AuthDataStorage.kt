/*
 * Keeps the sign-in state (whether a PIN is set, the access and refresh tokens, and a token expiry
 * time) in a preferences store named "data_store_auth", and exposes each value as a StateFlow.
 * Each flow is started eagerly in a shared IO scope. Writers go through the suspend save methods,
 * and readers observe the flows. isAuthorized is built from the access token flow.
 */
package pl.zalsavan.krainaAbc.data.auth.source

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import logcat.logcat
import pl.zalsavan.krainaAbc.data.DataStorage
import pl.zalsavan.krainaAbc.data.ServerTime
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.blockingStateIn

@Singleton
class AuthDataStorage @Inject constructor(
    @ApplicationContext context: Context,
    val serverTime: ServerTime,
) : DataStorage("data_store_auth", context) {
    /**
     * The SupervisorJob keeps one failing collector from cancelling the other flows that share
     * this scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    val hasPin = getValue(KEY_HAS_PIN, true)
        .onEach {
            logcat { "new hasPin=$it" }
        }
        .blockingStateIn(scope = scope, started = SharingStarted.Eagerly)

    // Blank stored tokens are treated as missing
    val accessToken = getValueOrNull(KEY_ACCESS_TOKEN)
        .map {
            // The save methods store null tokens as "", so this turns a cleared token back into
            // null, as the comment above says.
            it.takeUnless { it.isNullOrBlank() }
        }
        .onEach {
            // Only whether a token is present is logged, never its value.
            logcat { "new accessToken present=${it != null}" }
        }
        .blockingStateIn(scope = scope, started = SharingStarted.Eagerly)

    val refreshToken = getValueOrNull(KEY_REFRESH_TOKEN)
        .map {
            it.takeUnless { it.isNullOrBlank() }
        }
        .onEach {
            logcat { "new refreshToken present=${it != null}" }
        }
        .blockingStateIn(scope = scope, started = SharingStarted.Eagerly)

    val expirationDate: StateFlow<Long?> = getValueOrNull(KEY_EXPIRE)
        .onEach {
            logcat { "new expirationDate=$it" }
        }
        .blockingStateIn(scope = scope, started = SharingStarted.Eagerly)

    /**
     * This is true exactly when a non-blank access token is stored; the expiry time plays no part.
     */
    val isAuthorized = accessToken
        .map { it != null }
        .blockingStateIn(scope = scope, started = SharingStarted.Eagerly)

    suspend fun saveHasPin(pin: Boolean) {
        saveValue(key = KEY_HAS_PIN, value = pin)
    }

    suspend fun saveAccessToken(token: String?) {
        saveValue(key = KEY_ACCESS_TOKEN, value = token ?: "")
    }

    suspend fun saveRefreshToken(token: String?) {
        saveValue(key = KEY_REFRESH_TOKEN, value = token ?: "")
    }

    suspend fun saveExpireDate(millis: Long?) {
        // A null expiry is written as -1L, and expirationDate passes that value through unchanged.
        saveValue(key = KEY_EXPIRE, value = millis ?: -1L)
    }

    companion object {
        /**
         * These names are the stored preference keys, so renaming one leaves data saved under the
         * old name unread.
         */
        val KEY_ACCESS_TOKEN = stringPreferencesKey("access_token")
        val KEY_REFRESH_TOKEN = stringPreferencesKey("refresh_token")
        val KEY_HAS_PIN = booleanPreferencesKey("has_pin")
        val KEY_EXPIRE = longPreferencesKey("expire")
    }
}
