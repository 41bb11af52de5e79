/*
 * Function object that hides the avatar chooser by setting its shared visibility flag to false.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import androidx.compose.runtime.MutableState

internal class AvatarChooserDismiss(
    private val showAvatarChooser: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showAvatarChooser.value = false
    }
}
