package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.BaseRepository

/**
 * Get avatars in Either form where left is error, right is raw result.
 */
suspend fun BaseRepository.getAvatarsOrError(
    scope: CoroutineScope,
    repository: ProfileRepository,
) = Either.catch { retryIO { repository.requestAvatars() } }
    .mapLeft { mapNetworkException(it) }
    .onLeft { th -> scope.logcat(LogPriority.WARN) { " network call fail: $th ${th.stackTraceToString()}" } }
