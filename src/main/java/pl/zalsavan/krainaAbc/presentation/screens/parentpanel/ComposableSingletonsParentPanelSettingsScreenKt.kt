/*
 * Renders the settings screen content with a remembered toggle state set to true, two empty
 * validable fields, four no-op callbacks, a remembered dialog state and a true flag.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import pl.zalsavan.krainaAbc.presentation.components.DialogState
import pl.zalsavan.krainaAbc.presentation.screens.login.ValidableState

object ComposableSingletonsParentPanelSettingsScreenKt {
  internal val lambda_1: @Composable () -> Unit = {
    ParentPanelSettingsScreenContent(
      remember { mutableStateOf(true) },
      ValidableState(""),
      ValidableState(""),
      {},
      {},
      {},
      {},
      remember { DialogState() },
      true,
    )
  }
}
