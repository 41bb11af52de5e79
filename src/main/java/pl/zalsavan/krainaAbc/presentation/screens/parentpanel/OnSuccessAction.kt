/*
 * Wraps the success callback in a Function0 object, so invoking it calls onSuccess once.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

private class OnSuccessAction(
    private val onSuccess: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onSuccess()
    }
}
