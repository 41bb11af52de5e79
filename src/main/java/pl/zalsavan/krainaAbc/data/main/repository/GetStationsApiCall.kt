/*
 * Fetches the station list and reduces the API envelope to one Either, following the same steps as
 * the occurrence call but without a station code. The retry call runs inside withContext on the
 * injected dispatcher. The flatMap mapping runs after withContext returns, in the caller's
 * context.
 */
package pl.zalsavan.krainaAbc.data.main.repository

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.left
import arrow.core.right
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.stream.data.model.StationPojo

class GetStationsApiCall(
    private val repository: BaseRepository,
    private val dispatcher: CoroutineDispatcher,
    private val apiRepository: ApiRepository,
) {
    suspend fun run(): Either<AppError.Network, List<StationPojo>> = withContext(dispatcher) {
        GetStationsRetryCall(
            repository,
            apiRepository,
        ).run(this)
    }.flatMap { response ->
        runCatching<Either<AppError.Network, List<StationPojo>>> {
            val data = response.data
            val error = response.error
            // Order matters here: a non-null error gives ApiError even if data is also set, and an
            // empty list in data still counts as success.
            when {
                error != null -> AppError.Network.ApiError(Throwable(), error.message, error.code).left()
                // Type check kept from the generic response mapping; never true for this response type
                List::class == Any::class -> (Any() as List<StationPojo>).right()
                data != null -> data.right()
                else -> AppError.Network.Unknown(Throwable()).left()
            }
        }.getOrElse { AppError.Network.Unknown(it).left() }
    }
}
