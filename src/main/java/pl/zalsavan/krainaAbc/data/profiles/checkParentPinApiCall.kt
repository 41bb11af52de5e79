/*
 * Checks a parent PIN against the remote profile source and folds the reply into an Either. The
 * network call runs on the given dispatcher, and a transport failure passes through unchanged. A
 * received ApiResponse is inspected for an API error before a success value is produced.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.left
import arrow.core.right
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.krainaAbc.data.profiles.source.PinCheckPojo

suspend fun checkParentPinApiCall(
    repository: BaseRepository,
    dispatcher: CoroutineDispatcher,
    profileRepository: ProfileRepository,
    pojo: PinCheckPojo,
): Either<AppError.Network, Any> =
    withContext(dispatcher) {
        checkParentPinNetworkCall(
            repository = repository,
            profileRepository = profileRepository,
            pojo = pojo,
        )
    }.flatMap { response ->
        runCatching {
            val data = response.data
            val error = response.error
            when {
                // An error block in the response takes precedence and becomes an ApiError carrying
                // its message and code, with a placeholder Throwable.
                error != null -> AppError.Network.ApiError(Throwable(), error.message, error.code).left()
                // An Any result needs no response data
                Any::class == Any::class -> Any().right()
                data != null -> data.right()
                else -> AppError.Network.Unknown(Throwable()).left()
            }
        }.getOrElse { AppError.Network.Unknown(it).left() }
    }
