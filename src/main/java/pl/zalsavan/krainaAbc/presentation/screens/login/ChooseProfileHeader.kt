/*
 * Draws the profile chooser's header as one centered row padded 12 dp at each side: a 40 dp
 * speaker icon, a 12 dp gap, then the header string shown through TtsText.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pl.zalsavan.krainaAbc.presentation.screens.player.live.SpeakerIcon
import pl.zalsavan.krainaAbc.presentation.screens.player.live.TtsText

@Composable
fun ChooseProfileHeader(header: String) {
    Row(
        modifier = Modifier.padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SpeakerIcon(Modifier.size(40.dp))
        Spacer(Modifier.width(12.dp))

        val text = header
        // The font size comes from deviceAwareValue, choosing between 28 sp and 24 sp, and
        // maxLines = 1 stops a long header from wrapping onto a second line.
        TtsText(
            text = text,
            fontSize = deviceAwareValue(28.sp, 24.sp),
            maxLines = 1,
        )
    }
}
