/*
 * Runs the given content directly in the receiving BoxScope, adding no wrapper.
 */
package pl.zalsavan.krainaAbc.presentation.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

@Composable
private fun BoxScope.DefaultDialogContent2(content: @Composable BoxScope.() -> Unit) {
    content()
}
