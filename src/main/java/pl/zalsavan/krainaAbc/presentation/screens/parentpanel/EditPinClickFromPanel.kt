/*
 * Adapts a supplied edit-PIN callback into a named Function0 that forwards each invocation
 * unchanged.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

internal class EditPinClickFromPanel(
    private val onEditPinClick: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        return onEditPinClick()
    }
}
