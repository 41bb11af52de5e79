/*
 * Sends the visit request through the repository's retryIO, maps any caught throwable with
 * mapNetworkException, and logs the mapped error with its stack trace at warning level before
 * returning it as Left.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.BaseRepository

internal suspend inline fun <reified T : Any> CoroutineScope.visitStationApiCallRetry(
    repository: BaseRepository,
    profileRepository: ProfileRepository,
    cmsId: Int,
) = Either.catch {
    repository.retryIO {
        profileRepository.sendVisitRequest(cmsId)
    }
}.mapLeft(repository::mapNetworkException).onLeft { error ->
    logcat(LogPriority.WARN) { " network call fail: $error ${error.stackTraceToString()}" }
}
