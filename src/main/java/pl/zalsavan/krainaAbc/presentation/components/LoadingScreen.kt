/*
 * Shows a full-screen, centered circular progress indicator, with a conditional overload and an
 * AppTheme preview.
 */
package pl.zalsavan.krainaAbc.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.zalsavan.krainaAbc.presentation.theme.AppTheme

@Composable
fun LoadingScreen(isLoading: Boolean) {
    // When false, nothing is emitted, so the caller's content stays visible.
    if (isLoading) {
        LoadingScreen()
    }
}

@Composable
fun LoadingScreen() {
    // Fills all available space so the spinner sits in the center.
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}

@Composable
@PreviewAllScreens
fun LoadingScreenPreview() {
    AppTheme {
        LoadingScreen()
    }
}
