/*
 * Composable column body for step one of adding a profile: a header, the avatar changer, the age
 * grid, a separator, the PIN input and the next and back buttons. isCompactDesign picks the
 * spacing and is passed on to the child views. The shared EditableProfileState feeds the avatar,
 * age and PIN views, while the click callbacks come from the caller. Extension composables are
 * invoked on the received ColumnScope.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class StepOneColumnContent(
    private val isCompactDesign: Boolean,
    private val editableProfileState: EditableProfileState,
    private val onChangeAvatarClick: () -> Unit,
    private val maxWidth: Dp,
    private val onNextClick: () -> Unit,
    private val onBackClick: () -> Unit,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        AddProfileStepHeader(
            step = 1,
            modifier = Modifier.fillMaxWidth(),
        )
        // Compact layouts use 20 dp gaps and others 32 dp; the same rule repeats around the
        // separator.
        Spacer(Modifier.size(if (isCompactDesign) 20.dp else 32.dp))

        ChangeAvatarView(
            isTablet = isCompactDesign,
            state = editableProfileState,
            onClickChangeAvatar = onChangeAvatarClick,
            maxWidth = maxWidth,
        )

        Spacer(Modifier.size(20.dp))

        columnScope.AgeInputGrid(
            isCompactDesign = isCompactDesign,
            selectedAge = editableProfileState.age,
        )

        Spacer(Modifier.size(if (isCompactDesign) 20.dp else 32.dp))

        Separator()

        Spacer(Modifier.size(if (isCompactDesign) 20.dp else 32.dp))

        columnScope.PinInput(
            state = editableProfileState,
            isTablet = isCompactDesign,
        )

        // Next and back clicks are forwarded unchanged to the caller's callbacks.
        NegativePositiveActionButtons(
            isCompactDesign = isCompactDesign,
            onPositiveClick = onNextClick,
            onNegativeClick = onBackClick
        )
    }
}
