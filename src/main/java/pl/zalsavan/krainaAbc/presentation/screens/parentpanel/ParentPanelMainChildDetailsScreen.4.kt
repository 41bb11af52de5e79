package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer

import pl.zalsavan.krainaAbc.data.profiles.source.TimeSpentOnActivityPojo

/**
 * Draws a card holding one row per activity, scaled to the largest time value.
 * While [activities] is null the card shows a shimmering placeholder.
 */
@Composable
private fun ActivitiesCard(activities: List<TimeSpentOnActivityPojo>?) {
	Column {
		// Largest of week and today across all rows, nulls read as 0, recomputed only when the
		// list changes. Null, empty or all-zero input gives 1, so the scale is never 0. Example:
		// rows (week 30, today 45) and (week 10, today null) give 45.
		val maxTime = remember(activities) {
			(activities?.maxOfOrNull { maxOf(it.week ?: 0, it.today ?: 0) }
				?: 0).coerceAtLeast(1)
		}

		// animateContentSize smooths the height change when rows replace the null placeholder.
		Card(
			modifier = Modifier
				.fillMaxWidth()
				.animateContentSize()
				.placeholder(
					visible = activities == null,
					color = Color.White,
					highlight = PlaceholderHighlight.shimmer(
						highlightColor = Color.LightGray,
					),
				),
		) {
			Box(
				modifier = Modifier
					.fillMaxWidth()
					.padding(20.dp),
				contentAlignment = Alignment.TopStart,
			) {

				Column(verticalArrangement = Arrangement.Top) {

					FlowRow {

					}

					// While null no rows are drawn and only the placeholder shows.
					activities?.forEach { ActivityRow(it, maxTime) }
				}
			}
		}
	}
}
