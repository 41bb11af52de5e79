package pl.zalsavan.krainaAbc.presentation.screens.login

import kotlinx.coroutines.flow.FlowCollector

internal class ProfilesViewModelSpecialFilterCollector(
	private val downstream: FlowCollector<Any>,
) : FlowCollector<Any?> {
	override suspend fun emit(value: Any?) {
		// Only SelectProfile events pass on; anything else, null included, is dropped.
		if (value is ProfileEvents.Input.SelectProfile) {
			downstream.emit(value)
		}
	}
}
