/*
 * Adapts an untyped source flow into a Flow<Any> by passing every collection of the source through
 * a ProfilesViewModelSpecialFilterCollector that wraps the downstream collector.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ProfilesViewModelSpecialFilterFlow(
	private val sourceFlow: Flow<Any?>,
) : Flow<Any> {
	override suspend fun collect(collector: FlowCollector<Any>) {
		sourceFlow.collect(ProfilesViewModelSpecialFilterCollector(collector))
	}
}
