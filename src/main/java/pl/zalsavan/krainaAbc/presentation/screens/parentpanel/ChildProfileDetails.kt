/*
 * Shows a read-only summary of one child profile: a header row with the avatar and bold name, then
 * a two-column grid of labels and values for age, used time against the limit, the allowed play
 * window and a masked PIN. The label column and value column are separate Columns, so rows line up
 * only by their order and matching heights. A null profile still draws the layout and labels, but
 * every value becomes an empty string and the PIN row is omitted.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.time.DurationUnit
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.presentation.screens.login.ProfileAvatarImageView
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.ParentScreenHeaderStyle
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.floorToMinutes
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.roundToMinutes
import pl.zalsavan.krainaAbc.presentation.theme.AppColors

@Composable
fun ChildProfileDetails(
    selectedProfile: Profile?,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(20.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.height(90.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Passes a null url when there is no profile or the profile has no avatar.
                ProfileAvatarImageView(url = selectedProfile?.avatar?.url)
                Spacer(Modifier.size(30.dp))
                DefaultText(
                    selectedProfile?.name ?: "",
                    style = TextStyle(
                        color = AppColors.blue,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
            }
            Spacer(Modifier.size(12.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Each label must keep the same position as its value in the second Column, so
                    // a row added or removed here needs the same change there.
                    DefaultText(stringResource(R.string.age))
                    DefaultText(stringResource(R.string.time_in_app))
                    DefaultText(stringResource(R.string.availability_time_range))
                    // Only a hasPin of exactly true shows this row, and a null profile counts as
                    // false.
                    if (selectedProfile?.hasPin == true) {
                        DefaultText("PIN:")
                    }
                }

                Spacer(Modifier.size(8.dp))

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    DefaultText(
                        selectedProfile?.age?.toString() ?: "",
                        style = ParentScreenHeaderStyle()
                    )
                    // Used time is shown in whole minutes, with null treated as 0, and the limit
                    // is printed as stored with an apostrophe. For example, 45 minutes used with a
                    // timeLimit of 60 gives "45' / 60'". A null limit shows the no_limit string
                    // instead.
                    DefaultText(
                        selectedProfile?.let {
                            "${it.usedTime?.toInt(DurationUnit.MINUTES) ?: 0}' / ${
                                it.timeRestrictions.timeLimit?.let { limit -> "$limit'" }
                                    ?: stringResource(R.string.no_limit)
                            }"
                        }
                            ?: "",
                        style = ParentScreenHeaderStyle()
                    )
                    // The start of playTime passes through roundToMinutes and the inclusive end
                    // through floorToMinutes, and the two are joined with a hyphen. A missing
                    // profile or play window gives an empty string.
                    DefaultText(
                        selectedProfile?.timeRestrictions?.playTime?.let {
                            val start = it.start.roundToMinutes()
                            val end = it.endInclusive.floorToMinutes()
                            "$start-$end"
                        } ?: "",
                        style = ParentScreenHeaderStyle()
                    )
                    // This uses the same condition as the PIN label so the two columns stay
                    // aligned. It prints a fixed mask and never the PIN itself.
                    if (selectedProfile?.hasPin == true) {
                        DefaultText("****")
                    }
                }
            }
        }
    }
}
