package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.BaseRepository

/**
 * Get list of contests in Either form where left is error, right is raw result.
 */
suspend fun BaseRepository.getContestsOrError(
    scope: CoroutineScope,
    repository: ProfileRepository,
    page: Int?,
    limit: Int?,
) = Either.catch { retryIO { repository.requestContests(page, limit) } }
    .mapLeft { mapNetworkException(it) }
    .onLeft { th -> scope.logcat(LogPriority.WARN) { " network call fail: $th ${th.stackTraceToString()}" } }
