package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.zalsavan.krainaAbc.data.AppError

/**
 * A flow that maps every emission of the selected profile id to the result of selecting [id],
 * passed to the flow collector of [ProfileRepository.selectProfile] function.
 */
@Suppress("TooGenericExceptionCaught")
class SelectProfileFlow(
    private val source: Flow<String>,
    private val id: String,
    private val repository: ProfileRepository,
) : Flow<Either<AppError.Network, String>> {
    override suspend fun collect(
        collector: FlowCollector<Either<AppError.Network, String>>
    ) {
        // Every collection collects the source anew, so each emitted id can start its own
        // selection call, and the results go straight to the collector.
        source.collect(
            SelectProfileCollector<Any?>(collector, id, repository)
        )
    }
}
