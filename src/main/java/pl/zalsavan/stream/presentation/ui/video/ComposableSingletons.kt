/*
 * Holds a composable lambda that shows PlayerDialogView with a fixed sample title, a long
 * placeholder description and two button labels.
 */
package pl.zalsavan.stream.presentation.ui.video

import androidx.compose.runtime.Composable

internal val lambda1 = @Composable {
    PlayerDialogView(
        title = "Błąd połączenia z serwerem",
        description = "Lorem ipsum dolorem," +
            " Lorem ipsum dolorem," +
            " Lorem ipsum long description for testing purposes",
        btnCancel = "Anuluj",
        btnAccept = "Ponów próbę"
    )
}
