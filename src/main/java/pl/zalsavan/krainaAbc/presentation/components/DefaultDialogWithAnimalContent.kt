/*
 * Calls the supplied content inside the same BoxScope, with no surrounding layout or styling.
 */
package pl.zalsavan.krainaAbc.presentation.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

@Composable
private fun BoxScope.DefaultDialogWithAnimalContent(content: @Composable BoxScope.() -> Unit) {
    content()
}
