/*
 * A function object that forwards each call to onDismissRequest and does nothing else.
 */
package pl.zalsavan.krainaAbc.presentation.screens.game

@Suppress("TooGenericExceptionCaught", "IgnoredParameter", "MagicNumber")
private class ExtendTimeAlertDismiss(private val onDismissRequest: () -> Unit) : () -> Unit { override fun invoke() {
                onDismissRequest.invoke()
            } }
