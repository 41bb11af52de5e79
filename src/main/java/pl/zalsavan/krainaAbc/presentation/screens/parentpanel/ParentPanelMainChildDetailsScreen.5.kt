package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.zalsavan.krainaAbc.data.profiles.source.TimeSpentOnActivityPojo
import pl.zalsavan.krainaAbc.presentation.screens.login.deviceAwareValue
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.theme.AppColors

// Shows an activity's name with two bars: time spent today and time spent this week.
@Composable
private fun ActivityRow(pojo: TimeSpentOnActivityPojo, maxTime: Int) {
    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.size(8.dp))
        // A null name shows as empty text, so the row keeps its layout.
        DefaultText(pojo.name ?: "")
        Spacer(modifier = Modifier.size(deviceAwareValue(32.dp, 16.dp)))
        BoxWithConstraints(
            Modifier.fillMaxWidth()
        ) {
            // Bars take 90% of the row's measured width, so a 400dp row gives 360dp bars.
            val barWidth = maxWidth * 0.9f
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // A null value counts as 0, so the bar is still drawn. Both bars get the same
                // maxTime and barWidth, which keeps today and week comparable.
                ChartVarWithValue((pojo.today?:0), AppColors.lightBlue3, maxTime, barWidth)
                Spacer(modifier = Modifier.size(deviceAwareValue(32.dp, 16.dp)))
                ChartVarWithValue((pojo.week?:0), AppColors.lightGray, maxTime, barWidth)
            }
        }
    }
}
