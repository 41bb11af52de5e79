/*
 * Draws the header for a three-step child profile creation flow: a bold title sits above a row of
 * three progress bars. The bar matching step is filled blue and the other two are light gray. The
 * row takes 60% of the parent width, and BoxWithConstraints supplies that width so the bar and gap
 * sizes are computed from it.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pl.zalsavan.krainaAbc.presentation.screens.login.deviceAwareValue
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.theme.AppColors

@Composable
fun AddProfileStepHeader(modifier: Modifier = Modifier, step: Int) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        DefaultText(
            text = "Tworzenie profilu dziecka",
            style = TextStyle(
                color = AppColors.blue,
                fontSize = deviceAwareValue(28.sp, 20.sp),
                fontWeight = FontWeight.Bold
            )
        )
        Spacer(Modifier.size(20.dp))

        // The 0.6 fraction sets maxWidth for the block below. For example, a 500.dp wide parent
        // gives a maxWidth of 300.dp, bars of about 81.8.dp and gaps of about 27.3.dp.
        BoxWithConstraints(Modifier.fillMaxWidth(0.6f)) {
            val stepHeight = 4.dp
            // 3 bars of 3/11 and 2 gaps of 1/11 fill the whole width (3*3 + 2*1 = 11)
            val activeWidth = maxWidth * 3f / 11f
            val inactiveWidth = maxWidth * 1f / 11f
            // Arrangement.Start works here because the bar and gap widths add up to exactly
            // maxWidth, so the bars sit edge to edge with their gaps and no space is left over.
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Each bar compares step against its own fixed index, so a step value outside 1 to
                // 3 leaves all three bars gray.
                Spacer(
                    Modifier
                        .height(stepHeight)
                        .width(activeWidth)
                        .background(if (step == 1) AppColors.blue else AppColors.lightGray)
                )
                // Gap spacers have no background, so whatever lies behind the header shows through
                // between the bars.
                Spacer(
                    Modifier
                        .height(stepHeight)
                        .width(inactiveWidth)
                )
                Spacer(
                    Modifier
                        .height(stepHeight)
                        .width(activeWidth)
                        .background(if (step == 2) AppColors.blue else AppColors.lightGray)
                )
                Spacer(
                    Modifier
                        .height(stepHeight)
                        .width(inactiveWidth)
                )
                Spacer(
                    Modifier
                        .height(stepHeight)
                        .width(activeWidth)
                        .background(if (step == 3) AppColors.blue else AppColors.lightGray)
                )
            }
        }
    }
}
