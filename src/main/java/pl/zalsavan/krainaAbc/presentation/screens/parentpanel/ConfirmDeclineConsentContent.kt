/*
 * Renders the parent panel's consent section: a header, a row pairing the data-processing consent
 * label with a switch, and a warning note underneath. The switch holds no state of its own and
 * reads the passed-in dialog state instead. It shows on while the decline confirmation is hidden,
 * and switching it off only opens that confirmation. This composable never records or withdraws
 * consent itself.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.zalsavan.krainaAbc.presentation.components.DialogState
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.ParentScreenHeaderStyle
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.PsychologyInfo

@Composable
internal fun AnimatedVisibilityScope.ConfirmDeclineConsentContent(
    confirmDeclineConsent: DialogState,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.size(36.dp))
        DefaultText("Zgody", style = ParentScreenHeaderStyle())
        Spacer(modifier = Modifier.size(16.dp))
        Row(modifier = Modifier.fillMaxWidth()) {
            DefaultText(
                text = "Zgoda na przetwarzanie danych dzieci w aplikacji",
                modifier = Modifier.fillMaxWidth(0.8f)
            )
            Spacer(modifier = Modifier.size(36.dp))
            // The consent counts as given while the decline confirmation is not shown.
            val switchEnabled = !confirmDeclineConsent.isVisible
            // The lambda is remembered with the dialog state as its key. The same instance is
            // reused across recompositions and rebuilt only when a different DialogState object is
            // passed.
            val onSwitchChange =
                remember(confirmDeclineConsent) {
                    { isChecked: Boolean ->
                        if (!isChecked) {
                            confirmDeclineConsent.show()
                        }
                    }
                }
            // The weight makes the switch take whatever width remains. In a 400dp row, the label
            // takes 320dp, the spacer 36dp and the switch 44dp.
            Switch(
                checked = switchEnabled,
                onCheckedChange = onSwitchChange,
                modifier = Modifier.weight(1f)
            )
        }
        // The note is always shown, whatever the switch state. It warns that withdrawing by
        // turning the consent off permanently deletes all child profiles.
        PsychologyInfo(
            "wycofanie poprzez wyłączenie powyższej zgody wiąże się z bezpowrotnym usunięciem wszystkich profili dzieci w aplikacji Kraina ABC"
        )
    }
}
