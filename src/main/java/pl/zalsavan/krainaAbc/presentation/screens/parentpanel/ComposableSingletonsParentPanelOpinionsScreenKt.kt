/*
 * Renders the opinions screen content with a no-op callback, a new checkbox state and three new
 * text field states.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.runtime.Composable
import pl.zalsavan.krainaAbc.presentation.screens.login.TextFieldState

object ComposableSingletonsParentPanelOpinionsScreenKt {
  internal val lambda_1: @Composable () -> Unit = {
    ParentPanelOpinionsScreenContent(
      {},
      CheckBoxState(),
      TextFieldState(),
      TextFieldState(),
      TextFieldState(),
    )
  }
}
