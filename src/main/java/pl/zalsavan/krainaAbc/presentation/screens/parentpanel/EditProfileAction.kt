/*
 * Adapts the edit-profile callback into a Function0 that simply forwards each invocation.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

private class EditProfileAction(
    private val onEditProfile: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onEditProfile()
    }
}
