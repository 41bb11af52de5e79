/*
 * Runs the optional delete callback and does nothing when it is null.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

internal class DeletePinAction(
    private val deletePin: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        deletePin?.invoke()
    }
}
