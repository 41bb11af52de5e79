/*
 * Wraps screen content in a full-size, vertically scrolling column with the horizontal screen
 * padding. The vertical screen padding is added as spacers at the top and bottom of the scrolled
 * content, not as fixed padding.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.zalsavan.krainaAbc.presentation.theme.HorizontalScreenPadding
import pl.zalsavan.krainaAbc.presentation.theme.VerticalScreenPadding

@Composable
fun ScreenColumn(
    state: ScrollState = rememberScrollState(),
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit,
) {
    val verticalPadding = VerticalScreenPadding()

    // The caller's modifier is chained after fillMaxSize, padding and verticalScroll, so it adds
    // to these instead of replacing them and acts inside the scroll container. Vertical padding is
    // zero here because the spacers supply it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = HorizontalScreenPadding(), vertical = 0.dp)
            .verticalScroll(state)
            .then(modifier),
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment
    ) {
        // Spacers scroll away with the content and count as the first and last children for
        // verticalArrangement.
        Spacer(modifier = Modifier.size(verticalPadding))

        content()

        Spacer(modifier = Modifier.size(verticalPadding))
    }
}
