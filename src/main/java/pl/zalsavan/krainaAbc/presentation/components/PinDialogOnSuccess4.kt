/*
 * Suspending wrapper that calls onSuccess once, so it needs a coroutine.
 */
package pl.zalsavan.krainaAbc.presentation.components

private suspend fun pinDialogOnSuccess4(onSuccess: () -> Unit) {
    onSuccess()
}
