/*
 * Holds three composable lambdas in mutable internal fields. Each renders one fixed string: the
 * first two through DefaultText, the third through HyperlinkText.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

import androidx.compose.runtime.Composable

@Suppress("ktlint", "detekt")
internal object ComposableSingletonsDefaultTextKt {
    /**
     * Each field is a var, so code in the same module can assign a new lambda, and readers get
     * whatever was last assigned.
     */
    internal var lambda_1: @Composable() () -> Unit =
        @Composable {
            DefaultText(
                text = "ziemniak"
            )
        }
    internal var lambda_2: @Composable() () -> Unit =
        @Composable {
            DefaultText(
                text = "Przykładowy Nadawca przetwarza Twoje dane osobowe zbierane podczas odwiedzania przez Ciebie poszczególnych serwisów na Portalu portal.example "
            )
        }
    /**
     * Only text is passed to HyperlinkText, so any other parameters of that function take their
     * default values.
     */
    internal var lambda_3: @Composable() () -> Unit =
        @Composable {
            HyperlinkText(
                text = "ziemniak ziemniak ziemniak "
            )
        }
}
