/*
 * Holds the no-internet screen as one shared composable lambda kept in an object.
 */
package pl.zalsavan.krainaAbc.presentation.components

import androidx.compose.runtime.Composable

object NoInternetScreenSingletons {
    // Emits no content
    val noInternetScreen = @Composable {
    }
}
