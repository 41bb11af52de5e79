/*
 * Composable column content for editing a profile, written as a class that implements a composable
 * function of BoxWithConstraintsScope, so it can be passed wherever such content is expected. Top
 * to bottom and centred horizontally, it shows the avatar section, the age grid, a separator and
 * the PIN input. The gaps between them are 20 dp in compact design and 32 dp otherwise, except
 * that the gap after the avatar is 20 dp in both cases. The profile and PIN delete actions are
 * passed through unchanged to the avatar and PIN sections.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import pl.zalsavan.krainaAbc.presentation.screens.profile.add.AgeInputGrid
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.ChangeAvatarView
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.EditableProfileState
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.PinInput
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.Separator

internal class ParentPanelEditProfileColumnContent(
    private val isCompactDesign: Boolean,
    private val editableProfileState: EditableProfileState,
    private val onChangeAvatarClick: () -> Unit,
    private val deleteProfile: () -> Unit,
    private val deletePin: () -> Unit,
) : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        // Read from the enclosing constraints, so the avatar view is given the width available to
        // this box.
        val maxWidth = scope.maxWidth
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.size(if (isCompactDesign) 20.dp else 32.dp))
            ChangeAvatarView(
                isCompactDesign,
                editableProfileState,
                onChangeAvatarClick,
                maxWidth,
                deleteProfile,
            )
            Spacer(Modifier.size(20.dp))
            // Only the age part of the editable state goes to the grid.
            AgeInputGrid(isCompactDesign, editableProfileState.age)
            Spacer(Modifier.size(if (isCompactDesign) 20.dp else 32.dp))
            Separator()
            Spacer(Modifier.size(if (isCompactDesign) 20.dp else 32.dp))
            PinInput(
                editableProfileState,
                isCompactDesign,
                deletePin,
            )
        }
    }
}
