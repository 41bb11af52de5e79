/*
 * Holds shared composable lambdas for the child details part of the parent panel. The first
 * centers a warning inside a full-width box with 20dp padding. The second lays out the app-time
 * heading and a legend row that pairs colored circles with labels. The third shows nothing.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.presentation.screens.login.deviceAwareValue
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.ParentScreenHeaderStyle
import pl.zalsavan.krainaAbc.presentation.theme.AppColors

object ComposableSingletonsParentPanelMainChildDetailsScreenKt {
  internal val lambda_1: @Composable () -> Unit = {
    Box(modifier = Modifier.fillMaxWidth().padding(20.dp)) {
      // The text is read from string resources, so it follows the device locale.
      val warning: String = stringResource(R.string.warning_no_children)

      DefaultText(
        warning,
        Modifier.align(Alignment.Center),
        style = ParentScreenHeaderStyle(),
      )
    }
  }
  internal val lambda_2: @Composable () -> Unit = {
    DefaultText(
      "Czas w aplikacji",
      style = TextStyle(color = AppColors.blue, fontWeight = FontWeight.Bold),
    )
    Spacer(Modifier.size(deviceAwareValue(32.dp, 16.dp)))
    Row(verticalAlignment = Alignment.CenterVertically) {
      // Each circle's color is the legend key for the label that follows it. A fixed 8dp gap
      // separates each circle from its label.
      ColoredCircleShape(AppColors.lightBlue3)
      Spacer(Modifier.size(8.dp))
      DefaultText("Dziś")
      Spacer(Modifier.size(deviceAwareValue(32.dp, 16.dp)))
      ColoredCircleShape(AppColors.gray)
      Spacer(Modifier.size(8.dp))
      DefaultText("Śr. ost. 7 dni")
    }
  }
  internal val lambda_3: @Composable () -> Unit = {}
}
