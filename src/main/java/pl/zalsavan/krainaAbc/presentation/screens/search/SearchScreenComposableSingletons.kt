/*
 * Builds the search screen's fixed composable pieces once, in the object initializer, so each
 * lambda is a single shared instance rather than one per recomposition. None of them reads outside
 * state, and the ones that take callbacks get empty ones.
 */
package pl.zalsavan.krainaAbc.presentation.screens.search

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.domain.model.BaseWebsite
import pl.zalsavan.krainaAbc.presentation.screens.login.deviceAwareValue
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText

object ComposableSingletonsSearchScreen {
    internal val lambda_1: @Composable () -> Unit
    internal val lambda_2: @Composable () -> Unit
    internal val lambda_3: @Composable () -> Unit
    internal val lambda_4: @Composable () -> Unit
    internal val lambda_5: @Composable () -> Unit

    init {
        // Centered "no results" message between two device-dependent spacers
        lambda_1 = {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The same device-dependent size is used above and below, so the message gets
                // equal space on both sides.
                Spacer(Modifier.size(deviceAwareValue(32.dp, 20.dp)))
                DefaultText(
                    stringResource(R.string.search_no_results_message),
                    style = TextStyle(fontWeight = FontWeight.Bold, textAlign = TextAlign.Center),
                )
                Spacer(Modifier.size(deviceAwareValue(32.dp, 20.dp)))
            }
        }
        // Fills the field with a fixed query string and passes two empty callbacks.
        lambda_2 = {
            SearchTextField("ziemniak", {}, {})
        }
        // A null content description marks the icon as decorative for accessibility services.
        lambda_3 = {
            Icon(painterResource(R.drawable.ic_search), null)
        }
        // Uses the empty website value and a click handler that does nothing.
        lambda_4 = {
            SearchItem(website = BaseWebsite.Empty, onClick = {})
        }
        // Emits no UI at all.
        lambda_5 = {}
    }
}
