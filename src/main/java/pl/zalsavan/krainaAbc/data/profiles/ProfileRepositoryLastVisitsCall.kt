/*
 * Performs the remote last-visits request through retryIO. It catches a thrown exception, maps it
 * to a network error through mapNetworkException, and logs each failure at warning level against
 * the given scope before returning it.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.main.source.remote.model.category.WebsitePojo
import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.main.source.remote.service.ApiList

internal suspend fun ProfileRepository.lastVisitsCall(
    profileId: String,
    scope: CoroutineScope,
): Either<AppError.Network, ApiResponse<ApiList<WebsitePojo>>> =
    Either.catch { retryIO { lastVisitsRemote(profileId) } }
        .mapLeft { mapNetworkException(it) }
        .onLeft { error ->
            // The message is built only when WARN is on, so no stack trace string is made otherwise.
            scope.logcat(LogPriority.WARN) { " network call fail: $error ${error.stackTraceToString()}" }
        }
