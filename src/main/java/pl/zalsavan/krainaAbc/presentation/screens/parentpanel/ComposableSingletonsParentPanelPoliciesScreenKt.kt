/*
 * Lays out the policies screen inside a box that knows its size limits. Two tappable cards sit in
 * a centered flow row, and each opens a web address through the platform URI handler. Whether the
 * screen is compact decides the card modifier.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.presentation.screens.login.rememberIsCompactScreen
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.ScreenColumn

object ComposableSingletonsParentPanelPoliciesScreenKt {
  internal val lambda_1: @Composable BoxWithConstraintsScope.() -> Unit = {
    val maxHeight = this.maxHeight

    val isCompact by rememberIsCompactScreen()
    ScreenColumn {
      FlowRow(
        modifier = Modifier.fillMaxWidth(),
        mainAxisAlignment = MainAxisAlignment.Center,
        mainAxisSpacing = 20.dp,
        crossAxisSpacing = 20.dp,
      ) {
        val urlOpener = LocalUriHandler.current
        // On compact screens each card fills the width, so the flow row puts them on separate
        // lines. Otherwise each card takes 45 percent of the width and at most 0.6 of the box
        // height, for example 360dp in a 600dp box.
        val modifier = if (isCompact) {
          Modifier.fillMaxWidth()
        } else {
          Modifier
            .weight(1f)
            .heightIn(max = maxHeight * 0.6f)
            .fillMaxWidth(0.45f)
        }
        PoliciesCard(
          modifier,
          R.drawable.ic_nounprivacypolitics2399365,
          "Polityka prywatności",
        ) { urlOpener.openUri("https://privacy-policy.example") }
        PoliciesCard(
          modifier,
          R.drawable.ic_app_rules,
          "Regulamin aplikacji",
        ) { urlOpener.openUri("https://privacy-policy.example") }
      }
    }
  }
}
