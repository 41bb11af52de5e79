/*
 * Handles sign-in and keeps the stored OAuth tokens in step with each sign-in outcome. A password
 * login, a refresh and a social login each build an AccessTokenRequestBody, send it through the
 * retrying helpers and pass the response to updateCredentials, which either saves the tokens with
 * an expiry or clears everything. A social login first signs in to Firebase, then trades the
 * Firebase ID token with the old host for a provider token, then requests OAuth tokens with that
 * provider token. Password login, refresh and logout share one mutex. Failures travel as Either
 * values rather than exceptions.
 */
package pl.zalsavan.krainaAbc.data.auth

import android.content.res.Resources
import arrow.core.Either
import arrow.core.continuations.either
import arrow.core.flatMap
import arrow.core.left
import arrow.core.right
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.squareup.moshi.Moshi
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.krainaAbc.data.ServerTime
import pl.zalsavan.krainaAbc.data.auth.model.AccessTokenRequestBody
import pl.zalsavan.krainaAbc.data.auth.model.AccessTokenResponse
import pl.zalsavan.krainaAbc.data.auth.model.AuthServerErrorType
import pl.zalsavan.krainaAbc.data.auth.source.AuthDataStorage
import pl.zalsavan.krainaAbc.data.auth.source.AuthRemoteSource
import pl.zalsavan.krainaAbc.data.auth.source.OldAuthRemoteSource
import pl.zalsavan.krainaAbc.data.main.source.remote.model.error.AuthErrorPojo

@Singleton
class AuthRepository @Inject constructor(
    private val serverTime: ServerTime,
    private val remoteSource: AuthRemoteSource,
    private val oldRemoteSource: OldAuthRemoteSource,
    private val dataStorage: AuthDataStorage,
    private val resources: Resources,
    override val moshi: Moshi,
) : BaseRepository() {

    /**
     * Serializes password login, refresh and logout so their credential writes cannot interleave.
     * The kotlinx Mutex is not reentrant, so calling one of these three from inside another's lock
     * would suspend forever.
     */
    private val mutex = Mutex()

    /**
     * Sent as client_id and client_secret in every token request and in the old host's user
     * creation call.
     */
    val oAuthClientId by lazy { "OAUTH_CLIENT_ID" }
    val oAuthClientSecret by lazy { "OAUTH_CLIENT_SECRET" }

    /**
     * A null response means sign-out: tokens, expiry and the Firebase session are all cleared. For
     * example, expiresIn 3600 stores serverTime.millis + 3,600,000 as the expiry.
     */
    private suspend fun updateCredentials(response: AccessTokenResponse?) {
        if (response == null) {
            clearLocalCredentials()
        } else {
            dataStorage.saveAccessToken(response.accessToken)
            dataStorage.saveRefreshToken(response.refreshToken)
            // expires_in is in seconds; the stored expiry is in millis
            dataStorage.saveExpireDate(serverTime.millis + response.expiresIn * 1000)
        }
    }

    suspend fun login(user: String, pass: String): Either<AppError.Network, Any> =
        login(
            AccessTokenRequestBody(
                grant_type = "password",
                user,
                pass,
                refresh_token = null,
                client_id = oAuthClientId,
                client_secret = oAuthClientSecret,
            )
        )

    /**
     * Stored tokens are cleared only when the failure is an AuthError or HTTP 401. Other errors,
     * such as a timeout or a 500, leave the existing credentials in place. On success the caller
     * gets a bare Any(), so the tokens are reachable only through dataStorage.
     */
    private suspend fun login(accessTokenRequest: AccessTokenRequestBody): Either<AppError.Network, Any> =
        mutex.withLock {
            logcat { "login invoke" }

            // The network exchange runs on the IO dispatcher while the lock stays held, so a
            // concurrent refresh or logout waits for it.
            val result = withContext(Dispatchers.IO) {
                accessTokenWithRetry(remoteSource, accessTokenRequest)
            }

            result
                .onRight {
                    logcat(LogPriority.DEBUG) { "login success" }
                    updateCredentials(it)
                }
                .onLeft {
                    logcat(LogPriority.WARN) { "login fail: ${it.stackTraceToString()}" }
                    when {
                        it is AppError.AuthError ||
                                (it is AppError.Network.HttpError && it.code == 401) -> {
                            updateCredentials(null)
                        }

                        else -> {
                        }
                    }
                }

            result.map { Any() }
        }

    /**
     * Any Left from a bind below ends the either block early and becomes this function's result.
     */
    suspend fun login(credentials: SocialLoginCredentials): Either<AppError, Any> = either {
        val firebaseAuth = FirebaseAuth.getInstance()
        firebaseAuth.signOut() // wylogowanie z socialow

        // Facebook needs only the access token; Google also needs the ID token. The choice is made
        // in getFirebaseAuthCredential.
        val newCredentials = getFirebaseAuthCredential(credentials)
        // Firebase sign-in failures are wrapped as AppError.AuthError with the original as cause,
        // which the caller can tell apart from network errors.
        val authResult =
            either<AppError, AuthResult> { awaitOrRaise(firebaseAuth.signInWithCredential(newCredentials)) }
                .mapLeft { AppError.AuthError(cause = it) }
                .bind()
        // getIdToken(true) forces Firebase to issue a fresh ID token rather than returning a
        // cached one.
        val token = either<AppError, String> { awaitOrRaise(authResult.user!!.getIdToken(true)).token!! }
            .mapLeft { AppError.AuthError(cause = it) }
            .bind()

        // Uses the token overload below, which runs outside the mutex, unlike the password path.
        login(token, credentials).bind()
    }

    private fun getFirebaseAuthCredential(credentials: SocialLoginCredentials): AuthCredential =
        when (credentials) {
            is SocialLoginCredentials.FACEBOOK -> FacebookAuthProvider.getCredential(credentials.accessToken)
            is SocialLoginCredentials.GOOGLE -> GoogleAuthProvider.getCredential(
                credentials.idToken,
                credentials.accessToken
            )
        }

    /**
     * Exchanges the Firebase ID token through the old source for a token, then logs in with it
     * through the new source and stores the credentials. This path does not take the mutex.
     */
    suspend fun login(
        token: String,
        credentials: SocialLoginCredentials,
    ): Either<AppError.Network, Any> = either {
        // A failure from the old host ends the block here, before any token request is made.
        val resp =
            oldRemoteSource.socialLogin(providerId = credentials.providerId, token = token).bind()
        // Only the success path stores credentials; a failed token request on this path leaves
        // stored tokens unchanged.
        accessTokenWithRetry(
            remoteSource,
            AccessTokenRequestBody(
                grant_type = GRANT_TYPE_PROVIDER_TOKEN,
                provider_token = resp.response.token!!,
                provider = credentials.providerId,
                client_id = oAuthClientId,
                client_secret = oAuthClientSecret,
            ),
        ).bind().also { updateCredentials(it) }
    }

    /**
     * Registers the Firebase user with the old host; the "token" its data carries is the provider
     * token for the token request.
     */
    private suspend fun OldAuthRemoteSource.socialLogin(
        providerId: String,
        token: String,
    ): Either<AppError.Network, SocialLoginResponse> =
        networkCall { createUserByFirebase(providerId, token, oAuthClientId, oAuthClientSecret) }
            .flatMap { response ->
                val error = response.error
                // The response data is untyped. The cast chain gives null if data is not a map,
                // has no "token" key, or holds a non-string there.
                val sessionToken = (response.data as? Map<*, *>)?.get("token") as? String
                // An error in the response wins even when a token is also present.
                when {
                    error != null -> AppError.Network.ApiError(error).left()
                    sessionToken == null -> AppError.Network.Unknown(Throwable("No token in response")).left()
                    else -> SocialLoginResponse(SocialLoginResponse.Session(sessionToken)).right()
                }
            }

    class SocialLoginResponse(val response: Session) {
        class Session(val token: String?)
    }

    /**
     * Any failure, whether a network error or a rejected refresh token, clears all local
     * credentials and signs out of Firebase. The untouched result is still returned so the caller
     * can see why.
     */
    suspend fun refreshAccessToken(refreshToken: String): Either<AppError.Network, AccessTokenResponse> =
        mutex.withLock {
            logcat { "refreshAccessToken invoke" }

            val body = AccessTokenRequestBody(
                grant_type = "refresh_token",
                refresh_token = refreshToken,
                client_id = oAuthClientId,
                client_secret = oAuthClientSecret,
            )

            val result = withContext(Dispatchers.IO) {
                refreshTokenWithRetry(remoteSource, body)
            }

            result
                .onLeft { logcat(LogPriority.WARN) { "refreshAccessToken fail: ${it.stackTraceToString()}" } }
                .onRight { logcat(LogPriority.DEBUG) { "refreshAccessToken success" } }

            // getOrNull gives null for a Left, which updateCredentials treats as sign-out.
            updateCredentials(result.getOrNull())

            result
        }

    fun getAccessToken() = dataStorage.accessToken
    fun getRefreshToken() = dataStorage.refreshToken

    fun isAuthorized() = dataStorage.isAuthorized
    fun hasPin() = dataStorage.hasPin
    /**
     * Only when a stored access token exists does this revoke and clear. With none stored, nothing
     * is cleared and Firebase is not signed out.
     */
    suspend fun logout() = mutex.withLock {
        logcat { "logout invoke" }

        // getAccessToken is a flow; firstOrNull reads its current value once.
        val refreshToken = getAccessToken().firstOrNull()
        if (refreshToken != null) {
            val result = withContext(Dispatchers.IO) {
                revokeWithRetry(remoteSource)
            }

            result
                .onLeft { logcat(LogPriority.WARN) { "logout fail: $it" } }
                .onRight { logcat(LogPriority.DEBUG) { "logout success: $it" } }
            // Local credentials are cleared whether the revoke succeeded or failed; the revoke
            // outcome is only logged.
            clearLocalCredentials()
        }
    }

    /**
     * Takes no lock, so it can run inside the locked methods, both directly and through
     * updateCredentials(null).
     */
    suspend fun clearLocalCredentials() {
        FirebaseAuth.getInstance().signOut()
        dataStorage.saveAccessToken(null)
        dataStorage.saveRefreshToken(null)
        dataStorage.saveExpireDate(null)
    }

    /**
     * The body is first read as an auth error; if that throws or fromJson returns null, the cast
     * fails and the base conversion runs instead. A missing error field maps to UNKNOWN.
     * Exceptions from the base conversion are logged and turned into null.
     */
    override fun convertErrorBody(errorBody: String): AppError.Network? =
        runCatching {
            (moshi.adapter(AuthErrorPojo::class.java).fromJson(errorBody) as AuthErrorPojo).let {
                AppError.AuthError(
                    errorType = it.error ?: AuthServerErrorType.UNKNOWN,
                    message = it.message,
                )
            }
        }.getOrNull()
            ?: runCatching { super.convertErrorBody(errorBody) }
                .onFailure { logcat(LogPriority.ERROR) { "convertErrorBody fail: ${it.stackTraceToString()}" } }
                .getOrNull()

    /**
     * providerId is sent to the old host and again as the provider field of the provider_token
     * request.
     */
    sealed class SocialLoginCredentials(
        val providerId: String,
    ) {
        data class FACEBOOK(val accessToken: String) : SocialLoginCredentials("facebook.com")
        data class GOOGLE(val accessToken: String, val idToken: String) :
            SocialLoginCredentials("google.com")
    }

    companion object {
        const val ACCESS_TOKEN_PREFIX = "Bearer"
        const val ACCESS_TOKEN_HEADER = "Access-Token"
        /**
         * The grant type used by the social path's token request.
         */
        const val GRANT_TYPE_PROVIDER_TOKEN = "provider_token"
    }
}
