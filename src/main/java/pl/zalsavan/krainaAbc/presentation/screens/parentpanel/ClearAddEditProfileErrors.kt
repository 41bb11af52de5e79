/*
 * Forwards an invocation to the add/edit profile view model so that it clears its errors.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import pl.zalsavan.krainaAbc.presentation.screens.profile.add.AddEditProfileViewModel

private class ClearAddEditProfileErrors(
    private val addEditProfileViewModel: AddEditProfileViewModel,
) : () -> Unit {
    override fun invoke() {
        addEditProfileViewModel.clearErrors()
    }
}
