/*
 * Fetches stream source data from the URL given at construction and returns it as an Either
 * instead of throwing. Each invoke builds a new StreamDataRequest inside repository.retryIO. A
 * thrown non-fatal exception becomes a Left, is mapped through repository.mapNetworkException, and
 * is logged at warn level before being returned.
 */
package pl.zalsavan.krainaAbc.data.main.repository

import arrow.core.Either
import arrow.core.left
import arrow.core.nonFatalOrThrow
import arrow.core.right
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.stream.data.model.StreamSourceDataPojo

class StreamDataNetworkCall(
	private val repository: BaseRepository,
	private val apiRepository: ApiRepository,
	private val streamSourceUrl: String,
) {
	suspend operator fun invoke(
		scope: CoroutineScope,
	): Either<AppError.Network, StreamSourceDataPojo> {
		val caught: Either<Throwable, StreamSourceDataPojo> = try {
			repository.retryIO {
				StreamDataRequest(apiRepository, streamSourceUrl).invoke()
			}.right()
		} catch (e: Throwable) {
			// Fatal throwables are rethrown here, so only non-fatal ones reach the Left branch.
			e.nonFatalOrThrow().left()
		}
		// Failures are mapped to network errors and logged
		val result = caught.mapLeft { repository.mapNetworkException(it) }
		if (result is Either.Left) {
			val error = result.value
			scope.logcat(LogPriority.WARN) { " network call fail: $error ${error.stackTraceToString()}" }
		}
		return result
	}
}
