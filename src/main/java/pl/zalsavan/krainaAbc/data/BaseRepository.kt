/*
 * Turns suspending API calls into Either results holding either a network error or the data.
 * apiCall runs networkCall, which wraps the call in retryIO and maps any non-fatal exception
 * through mapNetworkException; apiCall then inspects the ApiResponse envelope it gets back. For
 * non-5xx HTTP failures, the error body is parsed via convertErrorBody and toApiError using the
 * lazily built Moshi adapters. Subclasses supply the Moshi instance.
 */
package pl.zalsavan.krainaAbc.data

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.left
import arrow.core.nonFatalOrThrow
import arrow.core.right
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.main.source.remote.model.error.ApiErrorPojo
import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import retrofit2.HttpException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

abstract class BaseRepository {
    protected abstract val moshi: Moshi

    /**
     * Built lazily so that moshi, which subclasses override, is not read while this base class is
     * being constructed and the override is still unset.
     */
    val apiResponseAdapter: JsonAdapter<ApiResponse<Any?>> by lazy {
        moshi.adapter(
            Types.newParameterizedType(
                ApiResponse::class.java,
                Any::class.java,
            ),
        )
    }
    internal val apiErrorPojoAdapter: JsonAdapter<ApiErrorPojo> by lazy {
        moshi.adapter(ApiErrorPojo::class.java)
    }

    /**
     * Reified T lets the when below check at runtime whether the caller asked for no payload.
     */
    internal suspend inline fun <reified T : Any> apiCall(
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        crossinline call: suspend () -> ApiResponse<T>,
    ): Either<AppError.Network, T> =
        withContext(dispatcher) {
            val res = networkCall(dispatcher = dispatcher) { call() }
            // Only a successful transport result reaches this block; an earlier network error is
            // passed through unchanged.
            res.flatMap { initialResponse ->
                runCatching {
                    val data = initialResponse.data
                    val error = initialResponse.error

                    // Order matters: a response carrying both error and data yields ApiError, and
                    // when T is Any the data field is ignored entirely.
                    when {
                        error != null ->
                            AppError.Network.ApiError(
                                cause = Throwable(),
                                message = error.message,
                                errorCode = error.code,
                            ).left()
                        T::class == Any::class -> {
                            // Calls without a meaningful payload succeed with a placeholder instance
                            (Any() as T).right()
                        }
                        // A typed call whose response has neither error nor data becomes Unknown;
                        // runCatching also turns any exception thrown while building the result
                        // into Unknown.
                        data != null -> data.right()
                        else ->
                            AppError.Network.Unknown(
                                cause = Throwable(),
                            ).left()
                    }
                }.getOrElse { e ->
                    AppError.Network.Unknown(
                        cause = e,
                    ).left()
                }
            }
        }

    /**
     * Makes up to times attempts in total. With the defaults, failures wait 100 ms and then 200 ms
     * before the final attempt, and each delay is capped at maxDelay. With times of 1 or less,
     * block runs once with no retry.
     */
    suspend fun <T> retryIO(
        times: Int = 3,
        initialDelay: Long = 100,
        maxDelay: Long = 2000,
        factor: Double = 2.0,
        block: suspend () -> T,
    ): T {
        var currentDelay = initialDelay
        repeat(times - 1) { attempt ->
            try {
                return block()
            } catch (e: Throwable) {
                // Only timeouts, unknown hosts and HTTP errors other than 401 and 403 are retried;
                // everything else is rethrown at once.
                if (e !is SocketTimeoutException &&
                    e !is UnknownHostException &&
                    // 401 and 403 should not be retried without action from the user
                    (e !is HttpException || (e.code() == 401 || e.code() == 403))
                ) {
                    throw e
                }
                logcat(LogPriority.INFO) {
                    "network call fail, retry(attempt=$attempt) after delay=($currentDelay" +
                        "ms): ${e::class.simpleName}"
                }
                delay(currentDelay)
                currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelay)
            }
        }
        // The last attempt is outside the catch, so its exception propagates to the caller.
        return block()
    }

    internal suspend inline fun <T> networkCall(
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        crossinline call: suspend () -> T,
    ): Either<AppError.Network, T> =
        withContext(dispatcher) {
            val tmp: Either<Throwable, T> =
                try {
                    val r = retryIO { call() }
                    r.right()
                } catch (e: Throwable) {
                    // nonFatalOrThrow rethrows fatal throwables, such as cancellation, instead of
                    // turning them into a Left.
                    e.nonFatalOrThrow().left()
                }
            val networkResultEither =
                tmp.fold(
                    ifLeft = { throwable -> mapNetworkException(throwable).left() },
                    ifRight = { response -> response.right() },
                )
            // Only logs failures; onLeft returns the same Either, which becomes the function's
            // result.
            networkResultEither.onLeft { throwable ->
                logcat(
                    LogPriority.WARN,
                ) { " network call fail: $throwable ${throwable.stackTraceToString()}" }
            }
        }

    fun mapNetworkException(throwable: Throwable): AppError.Network =
        when (throwable) {
            is SocketTimeoutException -> AppError.Network.NoNetworkConnection(throwable)
            is UnknownHostException -> AppError.Network.NoNetworkConnection(throwable)
            is JsonDataException -> {
                logcat(LogPriority.ERROR) { throwable.stackTraceToString() }
                AppError.Network.Json(throwable)
            }
            is HttpException -> {
                // Server errors skip body parsing; other status codes try to read the error body
                // as an API error.
                if (throwable.code() in 500..599) {
                    AppError.Network.ServerError(throwable)
                } else {
                    // A missing body, an unparsable body or a failure while reading it all fall
                    // back to HttpError.
                    runCatching {
                        throwable.response()
                            ?.errorBody()
                            ?.string()
                            ?.run { convertErrorBody(errorBody = this) }
                            ?: AppError.Network.HttpError(throwable)
                    }.getOrElse {
                        AppError.Network.HttpError(throwable)
                    }
                }
            }
            else -> AppError.Network.Unknown(throwable)
        }

    /**
     * Returns null rather than throwing when the body cannot be converted; subclasses may override
     * it to parse other formats.
     */
    protected open fun convertErrorBody(errorBody: String): AppError.Network? =
        runCatching {
            toApiError(errorBody = errorBody)
        }.onFailure { e ->
            logcat(
                LogPriority.INFO,
            ) { "convertErrorBody fail: ${e.stackTraceToString()}" }
        }.getOrNull()

    /**
     * Tries the ApiResponse envelope first and reads its error field. If that throws or yields
     * null, it parses the body as a bare ApiErrorPojo, and it returns null when both fail.
     */
    private fun toApiError(errorBody: String): AppError.Network.ApiError? =
        runCatching {
            apiResponseAdapter.fromJson(errorBody)
                ?.error
                ?.run { AppError.Network.ApiError(error = this) }
        }.onFailure { e ->
            logcat(
                LogPriority.INFO,
            ) { "convertErrorBody fail: ${e.stackTraceToString()}" }
        }.getOrNull()
            ?: runCatching {
                apiErrorPojoAdapter.fromJson(errorBody)?.run { AppError.Network.ApiError(error = this) }
            }.onFailure { e ->
                logcat(
                    LogPriority.INFO,
                ) { "convertErrorBody fail: ${e.stackTraceToString()}" }
            }.getOrNull()
}
