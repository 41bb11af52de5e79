/*
 * Runs VideosApiCall on the given dispatcher and unwraps its ApiResponse into the list itself. A
 * network Left passes through unchanged. On a Right, a set error field becomes an ApiError with
 * the response's message and code. Otherwise non-null data is returned, and null data becomes
 * Unknown.
 */
package pl.zalsavan.krainaAbc.data.main.repository

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.krainaAbc.data.main.source.remote.model.category.WebsitePojo
import pl.zalsavan.krainaAbc.data.main.source.remote.service.ApiList

class VideosApiCallWithContext(
	private val repository: BaseRepository,
	private val dispatcher: CoroutineDispatcher,
	private val apiRepository: ApiRepository,
	private val id: Int,
	private val page: Int?,
	private val limit: Int?,
) {
	suspend operator fun invoke(): Either<AppError.Network, ApiList<WebsitePojo>> {
		// withContext moves the call onto the dispatcher, and its scope serves as the logging
		// receiver inside VideosApiCall.
		val response = withContext(dispatcher) {
			VideosApiCall(
				repository,
				apiRepository,
				id,
				page,
				limit
			).invoke(scope = this)
		}
		return when (response) {
			is Either.Right -> {
				val value = response.value
				// Any exception thrown while reading the response is caught by getOrElse and
				// returned as Unknown carrying that exception.
				runCatching {
					val data = value.data
					val error = value.error
					// An error in the response wins over its data
					if (error != null) {
						AppError.Network.ApiError(Throwable(), error.message, error.code).left()
					} else if (ApiList::class == Any::class) {
						@Suppress("UNCHECKED_CAST")
						(Any() as ApiList<WebsitePojo>).right()
					} else if (data != null) {
						data.right()
					} else {
						AppError.Network.Unknown(Throwable()).left()
					}
				}.getOrElse { e ->
					AppError.Network.Unknown(e).left()
				}
			}
			is Either.Left -> response
		}
	}
}
