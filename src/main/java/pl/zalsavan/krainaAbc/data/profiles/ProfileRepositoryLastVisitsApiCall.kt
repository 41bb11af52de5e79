/*
 * Runs the last-visits request on the given dispatcher and unwraps its response envelope into
 * either the list payload or a network error. A failure from the call itself stays a Left through
 * flatMap.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.left
import arrow.core.right
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.main.source.remote.model.category.WebsitePojo
import pl.zalsavan.krainaAbc.data.main.source.remote.service.ApiList

internal suspend fun ProfileRepository.lastVisitsApi(
    dispatcher: CoroutineDispatcher,
    profileId: String,
): Either<AppError.Network, ApiList<WebsitePojo>> =
    withContext(dispatcher) { lastVisitsCall(profileId, this) }.flatMap { apiResponse ->
        runCatching<Either<AppError.Network, ApiList<WebsitePojo>>> {
                // Any exception thrown while unwrapping is caught by runCatching and becomes
                // Unknown instead of propagating.
                val data = apiResponse.data
                val error = apiResponse.error
                when {
                    // Error is checked before data, so a response carrying both counts as a
                    // failure. A response with neither becomes Unknown.
                    error != null ->
                        AppError.Network.ApiError(Throwable(), error.message, error.code).left()
                    // A response typed as Any carries no payload to unwrap
                    ApiList::class == Any::class -> (Any() as ApiList<WebsitePojo>).right()
                    data != null -> data.right()
                    else -> AppError.Network.Unknown(Throwable()).left()
                }
            }
            .getOrElse { throwable -> AppError.Network.Unknown(throwable).left() }
    }
