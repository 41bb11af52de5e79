package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import pl.zalsavan.krainaAbc.ConsentViewModel
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.presentation.components.DefaultDialog
import pl.zalsavan.krainaAbc.presentation.components.DialogState
import pl.zalsavan.krainaAbc.presentation.screens.login.DefaultButton
import pl.zalsavan.krainaAbc.presentation.screens.login.clickableDebounced
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.theme.AppColors

// Dialog asking a parent to accept the data-processing policy for their children.
// The accept button is enabled only after the adult confirmation switch is on.
@Composable
fun PolicyChildDialog(
    dialogState: DialogState,
    onDismissRequest: () -> Unit = {},
    onSuccess: () -> Unit = {},
    consentViewModel: ConsentViewModel = hiltViewModel()
) {
    // Keyed on the callback and state so the same lambda is reused across recompositions until
    // either changes. The caller's callback runs before the dialog is hidden.
    val dismiss = remember(onDismissRequest, dialogState) {
        {
            onDismissRequest()
            dialogState.visible = false
        }
    }
    // Order on accept: caller callback, then the consent is recorded, then the dialog hides. This
    // lambda is rebuilt on every recomposition.
    val succeed = {
        onSuccess()
        consentViewModel.acceptChildConsent()
        dialogState.visible = false
    }

    // Outside taps or back presses go through dismiss, which also hides the dialog.
    DefaultDialog(state = dialogState, onDismissRequest = dismiss) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(90.dp)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_logo),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .fillMaxHeight()
                        .padding(vertical = 5.dp)
                        .padding(horizontal = 10.dp),
                )
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.TopEnd)
                ) {
                    // Uses the same dismiss as outside dismissal, so the caller is notified either
                    // way.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = null,
                        modifier = Modifier.clickableDebounced(
                            indication = rememberRipple(bounded = false),
                            role = Role.Button,
                            onClick = { dismiss() }
                        ),
                        tint = AppColors.blue
                    )
                }
            }
            Spacer(modifier = Modifier.size(12.dp))
            // Scrolls so the long consent text and the button stay reachable on short screens.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val text = buildAnnotatedString {
                    append("Wyrażam zgodę na przetwarzanie danych moich dzieci, nad którymi sprawuje opiekę w ramach założonych profili dzieci w celach analitycznych i śledzenia zachowań dziecka w aplikacji Kraina ABC (czas spędzony w aplikacji, podjęte aktywności, statystyki w ujęciu dziennym i średnia tygodniowa) oraz w celach dostosowywania treści i ulepszania produktu przez Przykładową Spółkę niniejsza zgodę można odwołać w każdym czasie co nie wpływa na legalność przetwarzania danych przed jej wycofaniem. Szczegółowe informacje o celach i sposobach przetwarzania danych znajdują się")
                    // The "URL" annotation covers only the text appended before pop(), so only the
                    // bold phrase carries the link target.
                    pushStringAnnotation("URL", "https://app.example/polityka")
                    withStyle(
                        style = SpanStyle(
                            color = AppColors.blue,
                            fontWeight = FontWeight.Bold
                        ),
                    ) {
                        // The leading space separates this phrase from the preceding sentence,
                        // which ends without one.
                        append(" Polityce Prywatności Krainy ABC.")
                    }
                    pop()
                }
                DefaultClickableText(text)
                // Remembered inside the dialog content, so the switch starts off whenever this
                // content enters composition. This keeps the accept button disabled until the user
                // confirms.
                val checkedState = remember {
                    mutableStateOf(false)
                }
                // Two 12 dp spacers give a 24 dp gap.
                Spacer(modifier = Modifier.size(12.dp))
                Spacer(modifier = Modifier.size(12.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    Switch(
                        checked = checkedState.value,
                        onCheckedChange = { checkedState.value = it })

                    DefaultText(text = "Potwierdzam że jestem osobą pełnoletnią")
                }
                Spacer(modifier = Modifier.size(12.dp))
                Spacer(modifier = Modifier.size(12.dp))

                // Enabled only while the adult-confirmation switch is on.
                DefaultButton(
                    label = "Akceptuję i przechodzę dalej",
                    enabled = checkedState.value,
                    onClick = { succeed() }
                )
                Spacer(modifier = Modifier.size(12.dp))
            }

        }
    }
}
