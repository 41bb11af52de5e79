/*
 * Draws the PIN section of the add-profile form: a spacer, a "PIN:" label, then a row holding the
 * PIN input built from editableProfileState.pin. When canDeletePin is true, the input sits in a
 * full-width Box and a red delete label is overlaid at its right end; tapping that label calls
 * deletePin. Otherwise the input fills the row through a weight modifier. isCompactDesign only
 * changes the top spacing and the label font size.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pl.zalsavan.krainaAbc.presentation.screens.login.clickableDebounced
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.theme.AppColors

@Composable
fun AnimatedVisibilityScope.PinInputContent(
    isCompactDesign: Boolean,
    canDeletePin: Boolean,
    editableProfileState: EditableProfileState,
    deletePin: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The compact layout uses 20.dp of top spacing and the regular layout uses 32.dp.
        Spacer(Modifier.size(if (isCompactDesign) 20.dp else 32.dp))
        DefaultText(
            text = "PIN:",
            style = TextStyle(
                fontSize = if (isCompactDesign) 18.sp else 22.sp,
                lineHeight = 34.sp,
            ),
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (canDeletePin) {
                // Box stacks its children, so the delete label declared after PinInput is drawn on
                // top of the input's right edge instead of taking separate row space.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    PinInput(
                        pin = editableProfileState.pin,
                        state = true,
                        modifier = Modifier.fillMaxWidth(),
                    )
                    DefaultText(
                        text = "Usuń PIN",
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .clickableDebounced {
                                deletePin()
                            },
                        style = TextStyle(
                            color = AppColors.red,
                        ),
                    )
                }
            } else {
                // weight(1f) gives the input all the row width left over, which here is the whole
                // row.
                PinInput(
                    pin = editableProfileState.pin,
                    state = true,
                    modifier = Modifier.weight(1f),
                )
            }

        }
    }
}
