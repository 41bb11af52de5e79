/*
 * Invokes the content lambda as is, within the caller's BoxScope, without extra layout.
 */
package pl.zalsavan.krainaAbc.presentation.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

@Composable
private fun BoxScope.DefaultDialogContent5(content: @Composable BoxScope.() -> Unit) {
    content()
}
