/*
 * Builds a cold flow that runs its source through a ProfilesViewModelSpecialMapCollector on every
 * collect, so each source value becomes the Either result of selecting that profile.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.zalsavan.krainaAbc.data.AppError

internal class ProfilesViewModelSpecialMapFlow(
	private val sourceFlow: Flow<Any?>,
	private val viewModel: ProfilesViewModel,
) : Flow<Either<AppError.Network, String>> {
	override suspend fun collect(collector: FlowCollector<Either<AppError.Network, String>>) {
		// Nothing runs until collect is called, and each collection gets its own collector, so
		// separate downstreams never share one.
		sourceFlow.collect(ProfilesViewModelSpecialMapCollector(collector, viewModel))
	}
}
