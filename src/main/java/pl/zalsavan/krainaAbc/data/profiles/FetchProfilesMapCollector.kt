package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.data.profiles.model.ProfilePojo
import pl.zalsavan.krainaAbc.data.profiles.model.toDomainModel

/**
 * [FlowCollector] that maps fetched remote profiles to domain ones; network errors are passed on unchanged.
 */
internal class FetchProfilesMapCollector(
    private val collector: FlowCollector<Either<AppError.Network, List<Profile>>>,
) : FlowCollector<Either<AppError.Network, List<ProfilePojo>>> {
    /**
     * Only a Right is converted, element by element, so an empty list stays empty. A Left is
     * emitted unchanged.
     */
    override suspend fun emit(value: Either<AppError.Network, List<ProfilePojo>>) {
        collector.emit(
            value.map { it.map { it.toDomainModel() } }
        )
    }
}
