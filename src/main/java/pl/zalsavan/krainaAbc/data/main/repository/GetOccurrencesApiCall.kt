/*
 * Fetches the occurrence list for one station code and reduces the raw API envelope to a single
 * Either. run hands the network work to GetOccurrencesRetryCall on the injected dispatcher, then
 * inspects the returned ApiResponse. An error body becomes ApiError and a present payload becomes
 * Right. Anything else, including an exception thrown while mapping, becomes Unknown.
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
import pl.zalsavan.krainaAbc.data.main.source.remote.service.OccurrenceApiList

class GetOccurrencesApiCall(
    private val repository: BaseRepository,
    private val dispatcher: CoroutineDispatcher,
    private val apiRepository: ApiRepository,
    private val stationCode: String,
) {
    suspend fun run(): Either<AppError.Network, OccurrenceApiList> = withContext(dispatcher) {
        GetOccurrencesRetryCall(
            repository,
            apiRepository,
            stationCode,
        ).run(this)
    }.flatMap { response ->
        runCatching<Either<AppError.Network, OccurrenceApiList>> {
            val data = response.data
            val error = response.error
            // The error field is checked before data, so a response carrying both yields ApiError;
            // with neither set, Unknown gets a freshly created Throwable.
            when {
                error != null -> AppError.Network.ApiError(Throwable(), error.message, error.code).left()
                // Type check kept from the generic response mapping; never true for this response type
                OccurrenceApiList::class == Any::class -> (Any() as OccurrenceApiList).right()
                data != null -> data.right()
                else -> AppError.Network.Unknown(Throwable()).left()
            }
        }.getOrElse { AppError.Network.Unknown(it).left() }
    }
}
