/*
 * Calls the success callback once; as a suspend function, it runs inside coroutines.
 */
package pl.zalsavan.krainaAbc.presentation.components

private suspend fun pinDialogOnSuccess5(onSuccess: () -> Unit) {
    onSuccess()
}
