/*
 * Handles a successful profile deletion: clears both the values and the errors of the result, then
 * emits false to leave child-editing mode.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.Resource

private suspend fun deleteProfileSuccessFlow(
    deleteProfileResults: Resource<AppError.Network, Any>,
    parentPanelMainViewModel: ParentPanelMainViewModel,
) {
    deleteProfileResults.clearValues()
    deleteProfileResults.clearErrors()
    parentPanelMainViewModel.isEditingChild.tryEmit(false)
}
