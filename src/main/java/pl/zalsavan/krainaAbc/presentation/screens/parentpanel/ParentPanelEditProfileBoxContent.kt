/*
 * Lays out the parent panel's profile-editing form as one full-width column, stacked from the top:
 * time-limit settings, then the play-time selector, then save/cancel buttons, with separators
 * between the sections. The instance holds the editable state and the click callbacks, and its
 * invoke is called with the scope of an enclosing BoxWithConstraints. Gaps shrink from 32dp to
 * 20dp when the compact flag is set.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.EditableProfileState
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.NegativePositiveActionButtons
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.PlayTimeSelectorView
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.Separator
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.TimeLimitView

/**
 * The same EditableProfileState instance goes to both TimeLimitView and PlayTimeSelectorView, so
 * both sections render from one state object.
 */
internal class ParentPanelEditProfileBoxContent(
    private val isCompactDesign: Boolean,
    private val editableProfileState: EditableProfileState,
    private val onPositiveClick: () -> Unit,
    private val onNegativeClick: () -> Unit,
) {

    @Composable
    operator fun invoke(constraintScope: BoxWithConstraintsScope) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // isCompactDesign is passed to every child, so each child's styling follows the compact
            // flag.
            TimeLimitView(
                isCompactDesign = isCompactDesign,
                state = editableProfileState,
            )

            // Every gap in this column follows one rule, 20dp when compact and 32dp otherwise, and
            // each separator has a gap on both sides.
            Spacer(Modifier.size(if (isCompactDesign) 20.dp else 32.dp))
            Separator()

            Spacer(Modifier.size(if (isCompactDesign) 20.dp else 32.dp))
            PlayTimeSelectorView(
                isCompactDesign = isCompactDesign,
                state = editableProfileState,
            )

            Spacer(Modifier.size(if (isCompactDesign) 20.dp else 32.dp))
            Separator()
            Spacer(Modifier.size(if (isCompactDesign) 20.dp else 32.dp))

            // Both labels are read with stringResource during composition, so they follow the
            // current resource configuration.
            val saveText = stringResource(R.string.save)
            val cancelText = stringResource(R.string.cancel)
            // Save is wired to onPositiveClick and cancel to onNegativeClick.
            NegativePositiveActionButtons(
                isCompactDesign = isCompactDesign,
                onPositiveClick = onPositiveClick,
                onNegativeClick = onNegativeClick,
                positiveText = saveText,
                negativeText = cancelText,
            )
        }
    }
}
