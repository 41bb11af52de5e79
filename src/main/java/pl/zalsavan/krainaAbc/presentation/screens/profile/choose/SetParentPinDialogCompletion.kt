/*
 * Runs onSuccess and then onDismissRequest. It is marked suspend although nothing suspends, so
 * only coroutines can call it.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.choose

@Suppress("RedundantSuspendModifier")
private suspend fun setParentPinDialogCompletion(
    onSuccess: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    onSuccess()
    onDismissRequest()
}
