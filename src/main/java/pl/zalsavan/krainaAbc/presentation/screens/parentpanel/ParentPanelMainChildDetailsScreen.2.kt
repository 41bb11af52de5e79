package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.data.profiles.source.TimeSpentOnActivityPojo
import pl.zalsavan.krainaAbc.domain.model.Website
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.ParentScreenHeaderStyle
import pl.zalsavan.krainaAbc.presentation.theme.AppColors
import pl.zalsavan.krainaAbc.presentation.theme.HorizontalScreenPadding

// Main content of the parent panel child-details screen: a single card when there are
// no children, otherwise the account data section, followed by the visits, activities
// and recommendations sections once a profile is selected.
@Composable
private fun ParentPanelMainChildDetailsContent(
    selectedProfile: Profile?,
    lastVisits: List<Website>,
    activities: List<TimeSpentOnActivityPojo>,
    onEditProfile: () -> Unit,
    hasNotChildren: Boolean,
) {
    Column(
        Modifier
            .fillMaxSize()
            .padding(horizontal = HorizontalScreenPadding()),
    ) {
        Spacer(modifier = Modifier.size(30.dp))

        // When there are no children, this card replaces the whole account data section.
        if (hasNotChildren) {
            // animateContentSize animates any change in this card's size.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .animateContentSize(),
            ) {
                NoChildrenInfo()
            }
        } else {
            Column {
                DefaultText(
                    text = stringResource(id = R.string.account_data_header),
                    style = ParentScreenHeaderStyle(),
                )
                Spacer(modifier = Modifier.size(20.dp))

                // Until selectedProfile is non-null, this row is covered by a white shimmer
                // placeholder, while the cards below are still composed with the null profile.
                RowWithElementsSameMinHeight(
                    modifier = Modifier
                        .fillMaxWidth()
                        .placeholder(
                            visible = selectedProfile == null,
                            color = Color.White,
                            shape = MaterialTheme.shapes.medium,
                            highlight = PlaceholderHighlight.shimmer(AppColors.lightGray),
                        ),
                    content = {
                        Card(
                            modifier = Modifier
                                .fillMaxWidth(),
                        ) {
                            // This receives the nullable profile, so it is also drawn while the
                            // placeholder covers it.
                            profileSummary(
                                selectedProfile = selectedProfile,
                            )
                        }
                        Spacer(modifier = Modifier.size(8.dp))
                        Card(
                            modifier = Modifier
                                .fillMaxWidth(fraction = 0.2f)
                                .weight(weight = 1f),
                            onClick = { onEditProfile() },
                        ) {
                            // Clicking calls onEditProfile whether or not a profile has loaded
                            // yet.
                            editProfileLabel(
                                selectedProfile = selectedProfile,
                            )
                        }
                    },
                )
            }
        }
        // Both conditions are needed: while selectedProfile is null the visits, activities and
        // recommendations stay hidden and slide in once a profile arrives, and with no children
        // they never show, even if a profile is set.
        AnimatedVisibility(visible = selectedProfile != null && !hasNotChildren) {
            Column {
                // The leading spacer sits inside the animated column, so the 30dp gap appears and
                // disappears with the sections.
                Spacer(modifier = Modifier.size(30.dp))
                DefaultText(
                    text = stringResource(id = R.string.activity),
                    style = ParentScreenHeaderStyle(),
                )
                Spacer(modifier = Modifier.size(20.dp))
                VisitsCard(lastVisits)
                Spacer(modifier = Modifier.size(20.dp))
                ActivitiesCard(activities)
                Spacer(modifier = Modifier.size(32.dp))
                Recommendations()
            }
        }
    }
}
