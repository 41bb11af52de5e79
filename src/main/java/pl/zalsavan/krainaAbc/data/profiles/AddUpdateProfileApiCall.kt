/*
 * Runs the add-or-update profile network call on the given dispatcher and turns its ApiResponse
 * into a typed result. A Left from the call passes through unchanged. A Right is checked for an
 * API error first, then for a requested Any type, then for data. Any exception in that step
 * becomes an Unknown error.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.krainaAbc.data.profiles.source.AddUpdateProfileRequestBody

suspend inline fun <reified T : Any> addUpdateProfileApiCall(
    repository: BaseRepository,
    dispatcher: CoroutineDispatcher,
    body: AddUpdateProfileRequestBody,
    profileRepository: ProfileRepository,
): Either<AppError.Network, T> =
    withContext(dispatcher) {
        addUpdateProfileNetworkCall(
            this,
            repository,
            body,
            profileRepository,)
    }.let { either ->
        when (either) {
            is Either.Right -> {
                val response = either.value
                runCatching<Either<AppError.Network, T>> {
                    val data = response.data
                    val error = response.error
                    when {
                        error != null -> Either.Left(AppError.Network.ApiError(Throwable(), error.message, error.code))
                        // An Any result needs no payload from the response
                        T::class == Any::class -> Either.Right(Any() as T)
                        // Since T is reified, this cast is checked at runtime, so a payload of
                        // another type throws and ends as Unknown below.
                        data != null -> Either.Right(data as T)
                        else -> Either.Left(AppError.Network.Unknown(Throwable()))
                    }
                }.getOrElse { Either.Left(AppError.Network.Unknown(it)) }
            }
            is Either.Left -> either
        }
    }
