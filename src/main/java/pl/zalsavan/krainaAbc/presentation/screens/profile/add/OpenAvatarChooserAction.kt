/*
 * Callback that shows the avatar chooser by setting the shared showAvatarChooser state to true.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import androidx.compose.runtime.MutableState

internal class OpenAvatarChooserAction(
    private val showAvatarChooser: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showAvatarChooser.value = true
    }
}
