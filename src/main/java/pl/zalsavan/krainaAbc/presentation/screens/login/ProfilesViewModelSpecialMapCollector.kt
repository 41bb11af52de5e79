/*
 * Turns each upstream value into the view model repository's selectProfile result for that event's
 * id and emits the resulting Either downstream.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector
import pl.zalsavan.krainaAbc.data.AppError

internal class ProfilesViewModelSpecialMapCollector(
	private val downstream: FlowCollector<Either<AppError.Network, String>>,
	private val viewModel: ProfilesViewModel,
) : FlowCollector<Any?> {
	override suspend fun emit(value: Any?) {
		// Upstream must deliver only SelectProfile events, because any other value, null included,
		// fails this cast with ClassCastException.
		val event = value as ProfileEvents.Input.SelectProfile
		downstream.emit(viewModel.profilesRepository.selectProfile(event.id))
	}
}
