/*
 * Previews the second add-profile step in portrait and landscape, once for each time limit from
 * the parameter provider; both routes share one helper that wraps the content in a Surface and
 * passes a no-op back action.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewParameter

@Composable
private fun AddProfileStep2ScreenContentPortraitePreview(
    @PreviewParameter(AddProfileStep2ScreenContentPreviewParameterProvider::class)
    timeLimit: Int?,
) = PreviewNoOrientation {
    AddProfileStep2ScreenContentParametrisedPreview(timeLimit)
}

@Composable
private fun AddProfileStep2ScreenContentLandscapePreview(
    @PreviewParameter(AddProfileStep2ScreenContentPreviewParameterProvider::class)
    timeLimit: Int?,
) = PreviewLandscape {
    AddProfileStep2ScreenContentParametrisedPreview(timeLimit)
}

@Composable
private fun AddProfileStep2ScreenContentParametrisedPreview(timeLimit: Int?) {
    Surface {
        // Each preview builds a fresh state whose initial time limit is the provider's value,
        // which may be null.
        AddProfileStep2ScreenContent(
            onBackClick = {},
            state = EditableProfileState(initialTimeLimit = timeLimit),
        )
    }
}
