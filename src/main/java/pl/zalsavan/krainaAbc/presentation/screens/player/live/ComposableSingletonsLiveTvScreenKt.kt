/*
 * Provides one composable lambda with a LazyItemScope receiver, so it can be used as item content
 * in a lazy list. It lays out the string resource program_tv_header_text as a header inside a row
 * that spans the full width.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import pl.zalsavan.krainaAbc.R

@Suppress("ktlint", "detekt")
internal object ComposableSingletonsLiveTvScreenKt {
    internal var lambda_1: @Composable() LazyItemScope.() -> Unit =
        @Composable {
            // Start arrangement and Top alignment place the header at the row's leading, top
            // corner; in right-to-left layouts, Start is the right edge.
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The text is looked up with stringResource during composition, so it follows the
                // current configuration's locale. The padding adds 26 dp of space above the text
                // inside the row.
                EpgHeaderText(
                    text = stringResource(
                        R.string.program_tv_header_text
                    ),
                    modifier =
                        Modifier
                            .padding(top = 26.dp)
                )
            }
        }
}
