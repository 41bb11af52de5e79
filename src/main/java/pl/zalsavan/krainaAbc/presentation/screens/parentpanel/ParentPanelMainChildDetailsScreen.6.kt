package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.presentation.components.DefaultDialog
import pl.zalsavan.krainaAbc.presentation.components.DialogState
import pl.zalsavan.krainaAbc.presentation.screens.login.DefaultButton
import pl.zalsavan.krainaAbc.presentation.screens.login.deviceAwareValue
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.theme.AppColors

@Composable
fun PolicyDialog(
    state: DialogState,
    onDismissRequest: () -> Unit = {},
) {
    // Runs the caller's callback first and then hides the dialog through the shared state, so the
    // caller sees the dismissal before visibility changes.
    val proceed = {
        onDismissRequest()
        state.visible = false
    }

    // Back press and outside clicks are both disabled, so the accept button is the only way to
    // close this dialog; `proceed` is passed here only for requests the dialog itself still
    // raises.
    DefaultDialog(
        state,
        DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        onDismissRequest = proceed,
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier.fillMaxWidth().height(90.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_logo),
                    contentDescription = "back",
                    modifier =
                        Modifier.fillMaxHeight()
                            .padding(vertical = 5.dp)
                            .padding(horizontal = 10.dp),
                )
            }
            Spacer(Modifier.size(12.dp))
            Column(
                modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                DefaultText(
                    text = "Szanujemy Twoją prywatność",
                    style =
                        TextStyle(
                            fontSize =
                                deviceAwareValue(
                                    20.sp,
                                    18.sp,
                                ),
                        ),
                )
                DefaultText(
                    text =
                        "Example Media pozyskuje dane użytkowników podczas korzystania z Krainy ABC (serwisu portal.example " +
                            "oraz aplikacji mobilnej Kraina ABC), zwanej dalej ”Kraina ABC” w tym informacje zapisywane za pomocą " +
                            "technologii służących do ich śledzenia i przechowywania, takich jak pliki Cookies, sygnalizatory WWW" +
                            " lub innych podobnych technologii umożliwiających prawidłowe świadczenie dopasowanych i bezpiecznych " +
                            "usług, oraz analizowanie ruchu w Internecie.",
                )
                DefaultText(
                    text =
                        "\nKlikając \"Akceptuję i przechodzę dalej\", potwierdzasz że wyrażasz zgody na korzystanie z technologii automatycznego" +
                            " śledzenia i zbierania danych, dostęp do informacji na Twoim urządzeniu końcowym i ich przechowywanie przez " +
                            "Example Media, w celach analitycznych i statystycznych. Szczegółowe informacje o celach i sposobach przetwarzania danych " +
                            "znajdują się w Polityce Prywatności Krainy ABC.",
                )
                // Both switches start off and keep their values across recompositions. They reset
                // once this content leaves the composition, so reopening the dialog asks again.
                val regulamin = remember { mutableStateOf(false) }
                val polityka = remember { mutableStateOf(false) }
                // Two 12 dp spacers in a row leave a 24 dp gap.
                Spacer(Modifier.size(12.dp))
                Spacer(Modifier.size(12.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    val annotatedString =
                        buildAnnotatedString {
                            // The leading "*" marks this agreement as the required one, matching
                            // the check on the accept button.
                            append("* Zapoznałem(łam) się i akceptuję")
                            // The "URL" tag must match the tag that `DefaultClickableText` looks
                            // up. The range runs from here to `pop()`, so only the bold link text
                            // is clickable, not the leading sentence.
                            pushStringAnnotation(
                                tag = "URL",
                                annotation = "https://portal.example/regulamin",
                            )
                            withStyle(
                                style = SpanStyle(color = AppColors.blue, fontWeight = FontWeight.Bold),
                            ) {
                                append(" Regulaminem świadczenia usług")
                            }
                            // Closes the annotation range opened by `pushStringAnnotation`;
                            // without it, the range would extend to the end of the string.
                            pop()
                        }
                    // Only this switch's value feeds the button's `enabled` flag.
                    Switch(regulamin.value, onCheckedChange = { regulamin.value = it })
                    DefaultClickableText(annotatedString)
                }
                Spacer(Modifier.size(12.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    val annotatedString =
                        buildAnnotatedString {
                            // This line has no "*" because the privacy-policy switch does not gate
                            // the button.
                            append("Zapoznałem(łam) się i akceptuję")
                            pushStringAnnotation(
                                tag = "URL",
                                annotation = "https://portal.example/polityka",
                            )
                            withStyle(
                                style = SpanStyle(color = AppColors.blue, fontWeight = FontWeight.Bold),
                            ) {
                                append(" Polityką prywatności Krainy ABC")
                            }
                            pop()
                        }
                    Switch(polityka.value, onCheckedChange = { polityka.value = it })
                    DefaultClickableText(annotatedString)
                }

                Spacer(Modifier.size(12.dp))

                Spacer(Modifier.size(12.dp))

                // Only accepting the terms of service (marked with "*") is required to proceed
                DefaultButton(
                    text = "Akceptuję i przechodzę dalej",
                    enabled = regulamin.value,
                    onClick = proceed,
                )
                Spacer(Modifier.size(12.dp))
            }
        }
    }
}

@Composable
private fun DefaultClickableText(string: AnnotatedString) {
    // A CompositionLocal can be read only during composition, so the handler is captured here for
    // the non-composable click lambda.
    val uriHandler = LocalUriHandler.current

    // `onClick` receives a character offset, and only annotations covering that offset are
    // returned. A click outside the annotated span yields none, so nothing opens.
    ClickableText(
        text = string,
        style =
            MaterialTheme.typography.body1.copy(
                color = Color.Black,
                fontFamily = FontFamily(Font(R.font.open_sans_bold)),
                textAlign = deviceAwareValue(TextAlign.Center, TextAlign.Start),
                fontSize = deviceAwareValue(12.sp, 10.sp),
            ),
        onClick = {
            string.getStringAnnotations("URL", it, it).firstOrNull()?.let { a ->
                uriHandler.openUri(a.item)
            }
        },
    )
}
