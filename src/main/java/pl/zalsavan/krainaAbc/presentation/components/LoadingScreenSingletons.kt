/*
 * Stores one composable lambda that only renders LoadingScreen.
 */
package pl.zalsavan.krainaAbc.presentation.components

import androidx.compose.runtime.Composable

object LoadingScreenSingletons {
    val loadingScreen = @Composable {
        LoadingScreen()
    }
}
