/*
 * Callback that asks the view model to clear its errors when invoked.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

internal class ClearErrorsAction(
    private val viewModel: AddEditProfileViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.clearErrors()
    }
}
