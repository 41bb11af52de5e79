package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer
import pl.zalsavan.krainaAbc.LocalAppState
import pl.zalsavan.krainaAbc.domain.model.BaseWebsite
import pl.zalsavan.krainaAbc.domain.model.Website
import pl.zalsavan.krainaAbc.navigation.AppDestination
import pl.zalsavan.krainaAbc.presentation.screens.login.clickableDebounced
import pl.zalsavan.krainaAbc.presentation.screens.login.deviceAwareValue
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.ParentScreenHeaderStyle
import pl.zalsavan.krainaAbc.presentation.screens.websites.list.WebsiteClickNavigationEffect
import pl.zalsavan.krainaAbc.presentation.theme.AppColors
import pl.zalsavan.util.compose.toColor
import pl.zalsavan.krainaAbc.R

/**
 * These three children are emitted without a container, so the caller's layout decides how they
 * are arranged.
 */
@Composable
private fun Recommendations() {
    DefaultText(
        text = stringResource(R.string.recommend),
        style = ParentScreenHeaderStyle(),
    )
    Icon(
        painter = painterResource(id = R.drawable.ic_heart),
        null,
        modifier = Modifier.size(90.dp),
        tint = AppColors.rosa
    )
    DefaultText(
        text = stringResource(R.string.recommendation_description)
    )
}

@Composable
private fun VisitsCard(
    lastVisits: List<Website>?
) {
    Column {
        val appState = LocalAppState.current
        // The view icon stores the tapped website here, and WebsiteClickNavigationEffect receives
        // this state together with onDestination.
        val clickedItem = remember { mutableStateOf<BaseWebsite?>(null) }

        // Keyed on appState, so the same lambda is handed to the effect on every recomposition
        // until appState changes.
        val onDestination = remember(appState) {
            { destination: AppDestination ->
                appState.navigator.navigateTo(destination) {}
            }
        }
        WebsiteClickNavigationEffect(clickedItem, onDestination = onDestination)

        Card(
            modifier = Modifier
                .fillMaxWidth()
                .animateContentSize()
                .placeholder(
                    visible = lastVisits == null,
                    color = Color.White,
                    shape = MaterialTheme.shapes.medium,
                    highlight = PlaceholderHighlight.shimmer(Color.LightGray),
                ),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    DefaultText(
                        text = when (lastVisits?.isEmpty()) {
                            true -> stringResource(R.string.no_saved_activity)
                            else -> stringResource(R.string.last_activity)
                        },
                        style = TextStyle(
                            color = AppColors.blue,
                            fontWeight = FontWeight.Bold
                        )
                    )
                    Spacer(modifier = Modifier.size(deviceAwareValue(32.dp, 16.dp)))
                    // Null and empty lists both draw no rows.
                    lastVisits?.forEach {
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            ColoredCircleShape(
                                color = it.category?.color?.toColor() ?: Color.Transparent
                            )
                            Spacer(modifier = Modifier.size(deviceAwareValue(32.dp, 16.dp)))
                            DefaultText(
                                modifier = Modifier.width(100.dp),
                                text = it.category?.title ?: "",
                                maxLines = 1,
                            )
                            Spacer(modifier = Modifier.size(deviceAwareValue(32.dp, 8.dp)))
                            DefaultText(
                                text = it.title,
                                modifier = Modifier.weight(1f)
                            )
                            Spacer(modifier = Modifier.size(deviceAwareValue(32.dp, 8.dp)))
                            // Stations have no details view to open
                            if (it.type != "STATION") {
                                Box(
                                    modifier = Modifier.clickableDebounced(
                                        enabled = true,
                                        role = Role.Button,
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = rememberRipple(bounded = false, radius = 24.dp),
                                        onClick = { clickedItem.value = it },
                                    ),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Icon(
                                        modifier = Modifier.height(24.dp),
                                        painter = painterResource(R.drawable.ic_view),
                                        tint = AppColors.blue,
                                        contentDescription = ""
                                    )
                                }
                            }
                        }
                        Spacer(modifier = Modifier.size(deviceAwareValue(32.dp, 16.dp)))
                    }
                }
            }
        }
    }
}
