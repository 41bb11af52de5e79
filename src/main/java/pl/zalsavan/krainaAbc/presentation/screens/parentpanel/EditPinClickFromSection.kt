/*
 * A named Function0 whose invoke calls the held edit-PIN callback once, passing nothing and adding
 * nothing.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

internal class EditPinClickFromSection(
    private val onEditPinClick: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        return onEditPinClick()
    }
}
