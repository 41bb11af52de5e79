/*
 * Turns a retried visit request into an Either. A transport failure stays the Left from
 * sendVisitRetryCall. A response with an error field becomes ApiError; any other response becomes
 * Right holding a fresh Any, because the class comparison ahead of the data check always holds.
 * Exceptions thrown while mapping become AppError.Network.Unknown.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.left
import arrow.core.right
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.profiles.source.ObjectIdRequestBody

/**
 * The current coroutine scope is handed to sendVisitRetryCall, where it is used for the failure
 * log.
 */
internal suspend fun ProfileRepository.sendVisitApiCall(
        body: ObjectIdRequestBody,
        dispatcher: CoroutineDispatcher,
): Either<AppError.Network, Any> =
        withContext(dispatcher) { sendVisitRetryCall(this@sendVisitApiCall, body, this) }.flatMap { response: ApiResponse<Any> ->
            runCatching<Either<AppError.Network, Any>> {
                val data = response.data
                val error = response.error
                when {
                    // The API message and code go into ApiError together with a new, empty
                    // Throwable.
                    error != null -> AppError.Network.ApiError(Throwable(), error.message, error.code)
                            .left()
                    // Always true: the visit response carries no typed payload
                    Any::class == Any::class -> Any().right()
                    data != null -> data.right()
                    else -> AppError.Network.Unknown(Throwable()).left()
                }
            }.fold(
                    onSuccess = { it },
                    onFailure = { AppError.Network.Unknown(it).left() }
            )
        }
