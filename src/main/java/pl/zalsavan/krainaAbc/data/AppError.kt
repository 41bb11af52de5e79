/*
 * Models app failures as a sealed Throwable hierarchy split into network, auth, feature and
 * unknown errors. Every subtype passes its cause and message up to AppError, which hands both to
 * Throwable.
 */
package pl.zalsavan.krainaAbc.data

import pl.zalsavan.krainaAbc.data.auth.model.AuthServerErrorType
import pl.zalsavan.krainaAbc.data.main.source.remote.model.error.ApiErrorPojo
import retrofit2.HttpException

sealed class AppError(override val cause: Throwable?, override val message: String? = null) : Throwable(message, cause) {

    /**
     * Prints the subclass name plus the cause's stack trace, not this error's own; without a cause
     * a fixed placeholder appears.
     */
    fun stackTraceToString(): String {
        return "${this::class.simpleName}: ${cause?.stackTraceToString() ?: "Cause is null"}"
    }

    /**
     * Extends Network, so an is Network check also matches it.
     */
    class StreamNotPlayable(message: String? = null, cause: Throwable? = null) :
        Network(cause = cause, message = message)

    sealed class Network(
        cause: Throwable? = null, override val message: String? = null,
    ) : AppError(cause, message) {

        open class ApiError(cause: Throwable? = null, message: String?, val errorCode: Int?) :
            Network(cause, message) {

            /**
             * Built from an API error body: cause is null, errorCode is the body's code.
             */
            constructor(error: ApiErrorPojo) : this(null, error.message, error.code)
        }

        class HttpError(cause: HttpException) : Network(cause, cause.message) {
            /**
             * Read once at construction from the exception's HTTP status, for example 404.
             */
            val code = cause.code()
        }

        class ServerError(cause: Throwable? = null) : Network(cause)

        class NotFound(cause: Throwable? = null) : Network(cause)

        class Json(cause: Throwable? = null) : Network(cause)

        class Timeout(cause: Throwable? = null) : Network(cause)

        class Unknown(cause: Throwable? = null) : Network(cause)

        /**
         * Represents an error when no network connection is available.
         */
        class NoNetworkConnection(cause: Throwable? = null) : Network(cause)
    }

    /**
     * An ApiError whose errorCode is always null.
     */
    open class AuthError(
        val errorType: AuthServerErrorType = AuthServerErrorType.UNKNOWN,
        val hint: String? = null,
        message: String? = null,
        cause: Throwable? = null,
    ) : Network.ApiError(cause, message, null)


    abstract class FeatureFailure(cause: Throwable? = null, message: String? = null) : AppError(
        cause, message
    )

    /**
     * Message defaults to the cause's message, and is null when cause is null.
     */
    class Unknown(cause: Throwable? = null, message: String? = cause?.message) : AppError(cause, message)
}
