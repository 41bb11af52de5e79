/*
 * Builds a callback that writes each new query text into the given mutable state.
 */
package pl.zalsavan.krainaAbc.presentation.screens.search

import androidx.compose.runtime.MutableState

@Suppress("FunctionName")
private fun SearchQueryChanged(queryDelegate: MutableState<String>): (String) -> Unit =
    { it: String ->
        queryDelegate.value = it
    }
