/*
 * Supplies three values for Compose previews of a nullable Int parameter: null, 4 and 7.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class AddProfileStep1ScreenContentPreviewParameterProvider :
    PreviewParameterProvider<Int?> {
    /**
     * Compose draws one preview for each value here, so the null case also gets its own preview.
     */
    override val values =
        sequenceOf(
            null,
            4,
            7,
        )
}
