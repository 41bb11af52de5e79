/*
 * Supplies a parameterless callback that does nothing, for slots needing a handler.
 */
package pl.zalsavan.krainaAbc.presentation.screens.search

@Suppress("FunctionName")
private fun NoOpAction(): () -> Unit = {}
