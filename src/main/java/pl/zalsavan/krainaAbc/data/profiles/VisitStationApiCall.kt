/*
 * Runs the visit request on the given dispatcher and turns its response into a typed Either,
 * mapping API errors, missing data and wrong payloads to network errors.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import arrow.core.flatMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository

internal suspend inline fun <reified T : Any> visitStationApiCall(
    repository: BaseRepository,
    dispatcher: CoroutineDispatcher,
    profileRepository: ProfileRepository,
    cmsId: Int,
): Either<AppError.Network, T> = withContext(dispatcher) {
    // A failed call stays Left. On success, a reported error takes precedence over any data the
    // response carries.
    visitStationApiCallRetry<T>(repository, profileRepository, cmsId)
}.flatMap { response ->
    runCatching { response.data }
        .mapCatching { data ->
            response.error?.let { error ->
                Either.Left(
                    AppError.Network.ApiError(
                        Throwable(),
                        error.message,
                        error.code,
                    ),
                )
            } ?: if (T::class == Any::class) {
                // Calls without a meaningful payload succeed with a plain placeholder value
                Either.Right(Any() as T)
            } else if (data != null) {
                // Because T is reified, this cast is checked. A payload of another type throws
                // inside mapCatching and ends as Unknown.
                Either.Right(data as T)
            } else {
                Either.Left(AppError.Network.Unknown(Throwable()))
            }
        }
        .getOrElse { error -> Either.Left(AppError.Network.Unknown(error)) }
}
