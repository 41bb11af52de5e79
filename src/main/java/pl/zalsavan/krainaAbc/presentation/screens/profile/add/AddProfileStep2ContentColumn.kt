/*
 * Lays out the body of the second add-profile step: a header, the time limit input, the play time
 * selector and the action buttons, with spacers and two separators between them. The compact flag
 * is forwarded to every child and decides each gap. The class is a composable ColumnScope lambda,
 * so an instance can be passed as column content.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class AddProfileStep2ContentColumn(
    private val isCompactDesign: Boolean,
    private val editableProfileState: EditableProfileState,
    private val onNextClick: () -> Unit,
    private val onBackClick: () -> Unit,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        AddProfileStepHeader(Modifier.fillMaxWidth(), 2)
        // Each gap is 20 dp in compact layouts and 32 dp otherwise. The same expression repeats,
        // so changing it means editing every spacer.
        Spacer(Modifier.size((if (isCompactDesign) 20 else 32).dp))
        TimeLimitView(isCompactDesign, editableProfileState)
        Spacer(Modifier.size((if (isCompactDesign) 20 else 32).dp))
        Separator()
        Spacer(Modifier.size((if (isCompactDesign) 20 else 32).dp))
        PlayTimeSelectorView(isCompactDesign, editableProfileState)
        Spacer(Modifier.size((if (isCompactDesign) 20 else 32).dp))
        Separator()
        Spacer(Modifier.size((if (isCompactDesign) 20 else 32).dp))
        NegativePositiveActionButtons(isCompactDesign, onNextClick, onBackClick)
    }
}
