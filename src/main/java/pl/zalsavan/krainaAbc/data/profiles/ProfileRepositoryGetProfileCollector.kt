/*
 * Narrows each emitted profile list to the single profile whose id matches, then forwards it
 * downstream.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.profiles.model.Profile

class ProfileRepositoryGetProfileCollector(
    private val collector: FlowCollector<Either<AppError.Network, Profile?>>,
    private val id: String,
) : FlowCollector<Either<AppError.Network, List<Profile>>> {
    override suspend fun emit(value: Either<AppError.Network, List<Profile>>) {
        // An error passes through unchanged, and a list with no match forwards null. If ids
        // repeat, find keeps the first match.
        collector.emit(value.map { it.find { it.id == id } })
    }
}
