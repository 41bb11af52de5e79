/*
 * Closes the dialog when invoked, by setting the shared open flag to false.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites

import androidx.compose.runtime.MutableState

private class DefaultItemCardMoreInfoDismiss(
    private val openDialog: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        openDialog.value = false
    }
}
