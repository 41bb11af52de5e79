/*
 * Joins local consent storage with remote consent calls. Welcome consent lives only in CMPStorage.
 * Child consent is first sent to CmpRemoteSource and written to storage only after the call
 * succeeds. Network exceptions and API envelope errors are turned into AppError.Network values.
 */
package pl.zalsavan.krainaAbc.data.cmp

import arrow.core.Either
import arrow.core.left
import arrow.core.right

import com.squareup.moshi.Moshi

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import logcat.LogPriority
import logcat.logcat

import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.krainaAbc.data.cmp.source.CMPStorage
import pl.zalsavan.krainaAbc.data.cmp.source.CmpRemoteSource

@Singleton
class ConsentsRepository @Inject constructor(
    private val apiService: CmpRemoteSource,
    private val cmpStorage: CMPStorage,
    override val moshi: Moshi
) : BaseRepository() {

    /**
     * Welcome consent is stored as a "shown" flag, so having been shown counts as accepted.
     */
    fun isWelcomeConsentAccepted(): Boolean {
        return cmpStorage.welcomeConsentHasShown()
    }

    fun acceptWelcomeConsent() {
        cmpStorage.setWelcomeConsentShown(true)
    }

    fun isChildConsentAccepted(): Boolean {
        return cmpStorage.isChildConsentAccepted()
    }

    /**
     * Returns Left on a network exception or an API error. Only on Right is the local child
     * consent updated, and it stores the accept value itself.
     */
    suspend fun acceptChildConsent(accept: Boolean): Either<AppError.Network, Any> {
        val dispatcher = Dispatchers.IO
        return withContext(dispatcher) {
            val response = withContext(dispatcher) {
                Either.catch {
                    retryIO {
                        // The accept flag picks the endpoint: true calls allowConsent and false
                        // calls disallowConsent.
                        if (accept) apiService.allowConsent() else apiService.disallowConsent()
                    }
                }
                    .mapLeft { mapNetworkException(it) }
                    .also { result ->
                        if (result is Either.Left) {
                            // Failures are logged with their stack trace before the Left is
                            // returned unchanged.
                            logcat(LogPriority.WARN) {
                                " network call fail: ${result.value} ${result.value.stackTraceToString()}"
                            }
                        }
                    }
            }
            // A Left from the network step passes through as it is; only a Right envelope is
            // inspected.
            when (response) {
                is Either.Left -> response
                is Either.Right -> {
                    // Turns the API envelope into either its error or a success value
                    val mapped: Either<AppError.Network, Any> = runCatching {
                        // Any exception thrown while reading the envelope reaches getOrElse and
                        // becomes Unknown, carrying that exception.
                        val data = response.value.data
                        val error = response.value.error
                        when {
                            // A non-null error field wins, and the ApiError carries the server's
                            // message and code.
                            error != null -> AppError.Network.ApiError(Throwable(), error.message, error.code).left()
                            Any::class == Any::class -> Any().right()
                            data != null -> data.right()
                            else -> AppError.Network.Unknown(Throwable()).left()
                        }
                    }.getOrElse { AppError.Network.Unknown(it).left() }
                    mapped
                }
            }
        }
            .tap {
                // Tap runs only on Right, so a declined consent is also saved once the call
                // succeeds. For example, with accept=false and a disallowConsent call that
                // succeeds with no error, storage receives false.
                cmpStorage.acceptChildWelcomeConsent(accept)
            }
    }
}
