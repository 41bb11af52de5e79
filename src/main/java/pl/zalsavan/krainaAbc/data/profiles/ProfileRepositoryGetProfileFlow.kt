/*
 * Wraps a flow of profile lists so that collectors receive only the profile with the given id, or
 * null when it is missing.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.profiles.model.Profile

class ProfileRepositoryGetProfileFlow(
    private val flow: Flow<Either<AppError.Network, List<Profile>>>,
    private val id: String,
) : Flow<Either<AppError.Network, Profile?>> {
    override suspend fun collect(
        collector: FlowCollector<Either<AppError.Network, Profile?>>
    ) {
        // Each collect starts a new collection of the upstream flow, through a new filtering
        // collector.
        flow.collect(ProfileRepositoryGetProfileCollector(collector, id))
    }
}
