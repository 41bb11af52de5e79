/*
 * Draws the speaker drawable inside a Box that takes the caller's modifier, tinted blue unless
 * another color is passed.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.presentation.theme.AppColors

@Composable
fun SpeakerIcon(modifier: Modifier = Modifier, tint: Color = AppColors.blue) {
    Box(modifier = modifier) {
        // The 2dp top padding shifts the icon down inside the box, and the null content
        // description makes accessibility services treat it as decorative.
        Icon(painter = painterResource(id = R.drawable.ic_speaker),
            modifier = Modifier.padding(top = 2.dp),
            tint = tint,
            contentDescription = null)
    }
}
