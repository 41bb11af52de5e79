/*
 * Loads one page of videos for an id and returns the raw API response as an Either instead of
 * throwing. Each invoke runs a new VideosApiRequest inside repository.retryIO. A non-fatal
 * exception becomes a Left, is mapped by repository.mapNetworkException, and is logged at warn
 * level with its stack trace. A Right holds the whole ApiResponse, which may still carry an error,
 * so callers must check it.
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
import pl.zalsavan.krainaAbc.data.main.source.remote.model.category.WebsitePojo
import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.main.source.remote.service.ApiList

class VideosApiCall(
	private val repository: BaseRepository,
	private val apiRepository: ApiRepository,
	private val id: Int,
	private val page: Int?,
	private val limit: Int?,
) {
	/**
	 * The scope is used only as the receiver of the logcat call when the result is a Left.
	 */
	suspend operator fun invoke(
		scope: CoroutineScope,
	): Either<AppError.Network, ApiResponse<ApiList<WebsitePojo>>> {
		val caught: Either<Throwable, ApiResponse<ApiList<WebsitePojo>>> = try {
			repository.retryIO {
				VideosApiRequest(apiRepository, id, page, limit).invoke()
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
