/*
 * Wraps an upstream flow of remote profile results and turns each emission into domain profiles by
 * collecting upstream into a FetchProfilesMapCollector that wraps the downstream collector.
 * Nothing runs until collect is called, and each collect collects upstream again.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.data.profiles.model.ProfilePojo

/**
 * [Flow] that maps data that it collects from profile fetch flow.
 */
internal class FetchProfilesMapFlow(
    private val flow: Flow<Either<AppError.Network, List<ProfilePojo>>>
) : Flow<Either<AppError.Network, List<Profile>>> {
    override suspend fun collect(
        collector: FlowCollector<Either<AppError.Network, List<Profile>>>
    ) {
        flow.collect(FetchProfilesMapCollector(collector))
    }
}
