package pl.zalsavan.krainaAbc.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.presentation.screens.login.clickableDebounced
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.screens.player.live.SpeakerIcon
import pl.zalsavan.krainaAbc.presentation.screens.player.live.TtsDecorator
import pl.zalsavan.krainaAbc.presentation.theme.AppColors

// Dialog header: the spoken title centred in the row and a close button at the end.
@Composable
fun DialogHeader(
    title: String,
    textStyle: TextStyle = TextStyle(
        color = AppColors.blue,
        fontSize = 22.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    ),
    onDismissRequest: () -> Unit,
    contentColor: Color = AppColors.blue
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        // Weight 1f gives the title row all the width the close button leaves, so the title is
        // centred in that remaining space rather than across the whole dialog.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            TtsDecorator(text = title) {
                Row(
                    modifier = Modifier.wrapContentWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Icon height follows the font size at 1.2 times, so the default 22 sp gives
                    // 26.4 dp. Using the raw sp number as dp means this height does not follow the
                    // user's font scale.
                    SpeakerIcon(
                        modifier = Modifier.height((textStyle.fontSize.value * 1.2).dp),
                        color = textStyle.color,
                    )
                    Spacer(Modifier.size(10.dp))
                    DefaultText(
                        text = title,
                        style = textStyle
                    )
                    Spacer(Modifier.size(10.dp))
                }
            }
        }
        // This 10 dp gap keeps the close button from touching the title, even when a long title
        // fills its weighted row.
        Spacer(Modifier.size(10.dp))
        Box(
            modifier = Modifier.size(24.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // An unbounded ripple can draw past the 24 dp box, so the press feedback is not
            // clipped to the icon's size.
            val indication = rememberRipple(bounded = false)
            Icon(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .clickableDebounced(
                        role = Role.Button,
                        indication = indication,
                        onClick = onDismissRequest
                    ),
                tint = contentColor
            )
        }
    }
}
