/*
 * Supplies two preview values, so each preview renders once with null and once with 30.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import kotlin.sequences.Sequence

class AddProfileStep2ScreenContentPreviewParameterProvider :
    PreviewParameterProvider<Int?> {
    override val values: Sequence<Int?> =
        sequenceOf(
            null,
            30,
        )
}
