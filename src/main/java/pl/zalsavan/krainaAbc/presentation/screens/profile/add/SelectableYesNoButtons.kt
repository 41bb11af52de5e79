/*
 * Renders a stateless yes/no pair of selectable buttons. The width measured by BoxWithConstraints
 * sets both buttons' shared modifier. Compact mode stacks the buttons in a centred column, and
 * otherwise they sit at opposite ends of a row. The single flag isYesSelected marks exactly one
 * button as selected, so the highlight moves only when the caller passes a new value.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.BoxWithConstraints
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

import pl.zalsavan.krainaAbc.presentation.screens.login.rememberIsCompactScreen

@Composable
fun SelectableYesNoButtons(
    isCompactDesign: Boolean = rememberIsCompactScreen().value,
    isYesSelected: Boolean = true,
    onYes: () -> Unit,
    onNo: () -> Unit,
) {
    BoxWithConstraints(Modifier.fillMaxWidth()) {
        // For example, with maxWidth 400 dp, compact mode gives each button 400 dp and the row
        // layout gives 140 dp, which leaves 120 dp for the spacer.
        val buttonWidth = if (isCompactDesign) {
            maxWidth * 1f
        } else {
            maxWidth * 0.35f
        }

        val buttonModifier = Modifier
            .wrapContentHeight()
            .width(buttonWidth)
            .heightIn(min = 50.dp)

        // Each button is wrapped in a composable lambda so that both layout branches place the
        // same pair without repeating the calls.
        val yesButton = @Composable {
            SelectableButton(
                modifier = buttonModifier,
                isSelected = isYesSelected,
                onClick = onYes,
                text = "Tak",
            )
        }

        val noButton = @Composable {
            SelectableButton(
                modifier = buttonModifier,
                isSelected = !isYesSelected,
                onClick = onNo,
                text = "Nie",
            )
        }

        if (isCompactDesign) {
            Column(
                Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                yesButton()
                Spacer(Modifier.size(12.dp))
                noButton()
            }
        } else {
            Row(verticalAlignment = Alignment.Top) {
                yesButton()
                // The weighted spacer takes all width left over by the two fixed-width buttons,
                // which pushes "Nie" to the right edge.
                Spacer(Modifier.weight(1f, true))
                noButton()
            }
        }
    }
}
