/*
 * Lays out a back and a next button, stacked on compact screens or side by side otherwise.
 * BoxWithConstraints supplies the width, both buttons share one size modifier, and the layout is
 * chosen from three branches. On compact screens invertedOrder has no effect.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.zalsavan.krainaAbc.presentation.screens.login.DefaultButton
import pl.zalsavan.krainaAbc.presentation.screens.login.grayButtonColors
import pl.zalsavan.krainaAbc.presentation.screens.login.greenButtonColors
import pl.zalsavan.krainaAbc.presentation.screens.login.rememberIsCompactScreen

@Composable
fun NegativePositiveActionButtons(
    isCompactDesign: Boolean = rememberIsCompactScreen().value,
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    positiveText: String = "Dalej",
    negativeText: String = "Wstecz",
    invertedOrder: Boolean = false,
    isPositiveEnabled: Boolean = true,
    isNegativeEnabled: Boolean = true
) {
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        // With a maxWidth of 400dp, each button is 400dp wide when compact and 180dp wide
        // otherwise. Two 0.45 widths leave 10% of the row for the spacer between them.
        val buttonWidth = maxWidth * if (isCompactDesign) 1f else 0.45f

        val buttonModifier = Modifier
            .wrapContentHeight()
            .width(buttonWidth)
            .heightIn(min = 50.dp)

        val nextButton = @Composable {
            DefaultButton(
                text = positiveText,
                onClick = { onPositiveClick() },
                modifier = buttonModifier,
                enabled = isPositiveEnabled,
                colors = greenButtonColors()
            )
        }

        val backButton = @Composable {
            DefaultButton(
                text = negativeText,
                onClick = { onNegativeClick() },
                modifier = buttonModifier,
                enabled = isNegativeEnabled,
                colors = grayButtonColors()
            )
        }

        // The back button is always on top here, whatever invertedOrder says.
        if (isCompactDesign) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                backButton()
                Spacer(Modifier.size(12.dp))
                nextButton()
            }
        } else if (invertedOrder) {
            // When invertedOrder is set, the back button is on the left and next is on the right.
            Row(verticalAlignment = Alignment.Top) {
                backButton()
                // In a Row, weight(1f) makes the spacer take up the leftover width, which pushes
                // the two buttons to opposite edges.
                Spacer(Modifier.weight(1f))
                nextButton()
            }
        } else {
            // By default, next is on the left and back is on the right.
            Row(verticalAlignment = Alignment.Top) {
                nextButton()
                Spacer(Modifier.weight(1f))
                backButton()
            }
        }
    }
}
