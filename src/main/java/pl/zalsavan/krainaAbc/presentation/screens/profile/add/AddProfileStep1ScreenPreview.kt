/*
 * Previews the first add-profile step once per age from
 * AddProfileStep1ScreenContentPreviewParameterProvider, in both AppTheme and landscape wrappers.
 * Both delegate to one shared builder.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewParameter
import pl.zalsavan.krainaAbc.presentation.theme.AppTheme

@Composable
private fun AddProfileStep1ScreenContentPreview(
    @PreviewParameter(AddProfileStep1ScreenContentPreviewParameterProvider::class)
    age: Int?,
) {
    AppTheme {
        AddProfileStep1ScreenContentParametrisedPreview(age = age)
    }
}

@Composable
private fun AddProfileStep1ScreenContentLandscapePreview(
    @PreviewParameter(AddProfileStep1ScreenContentPreviewParameterProvider::class)
    age: Int?,
) {
    PreviewLandscape {
        AddProfileStep1ScreenContentParametrisedPreview(age = age)
    }
}

@Composable
private fun AddProfileStep1ScreenContentParametrisedPreview(age: Int?) {
    // Each preview gets a fresh EditableProfileState seeded with that age, null included, and a
    // next action that does nothing.
    AddProfileStep1ScreenContent(
        onNextClick = {},
        state = EditableProfileState(initialAge = age),
    )
}
