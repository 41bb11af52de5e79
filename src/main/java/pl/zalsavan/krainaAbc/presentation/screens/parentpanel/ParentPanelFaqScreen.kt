/*
 * Shows the parent panel FAQ as a pull-to-refresh list of expandable question cards.
 * ParentPanelFaqScreen collects the view model's faqItems flows (values, loading, refreshing,
 * error) in a lifecycle-aware way and passes them to AppSwipeRefresh, which calls refresh on pull
 * and clearErrors when the error is dismissed. The loaded paragraphs go to
 * ParentPanelFaqScreenContent, which draws a fixed intro text followed by one ItemView per
 * paragraph. Each ItemView keeps its own expanded flag, toggled from either the header text or the
 * icon button, and that flag drives the answer's visibility, the header colour and the plus or
 * minus icon.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.data.profiles.Paragraph
import pl.zalsavan.krainaAbc.navigation.Navigator
import pl.zalsavan.krainaAbc.presentation.screens.login.clickableDebounced
import pl.zalsavan.krainaAbc.presentation.screens.login.deviceAwareValue
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.PreviewNoOrientation
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.AppSwipeRefresh
import pl.zalsavan.krainaAbc.presentation.theme.AppColors
import pl.zalsavan.krainaAbc.presentation.theme.HorizontalScreenPadding
import pl.zalsavan.krainaAbc.presentation.theme.VerticalScreenPadding
import pl.zalsavan.util.compose.collectAsStateLifecycleAware

@Composable
fun ParentPanelFaqScreen(
    appState: AppState,
    nestedNavigator: Navigator,
    vm: ParentPanelFaqViewModel = hiltViewModel(),
) {

    val faqItems = vm.faqItems
    val list = faqItems.values.collectAsStateLifecycleAware(null)
    // Initial true so the very first frame is treated as loading before the flow emits, while
    // refreshing below starts false.
    val isLoading = faqItems.isLoading.collectAsStateLifecycleAware(true)
    val isRefreshing = faqItems.isRefreshing.collectAsStateLifecycleAware(false)
    val error = faqItems.error.collectAsStateLifecycleAware(null)

    AppSwipeRefresh(
        error = error.value, isRefreshing = isRefreshing.value,
        isLoading = isLoading.value, onRefresh = { faqItems.refresh() }, onDismissRequest = {
            faqItems.clearErrors()
        }
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = HorizontalScreenPadding()),
            contentAlignment = Alignment.TopStart,
        ) {
            // orEmpty keeps the content composable free of null handling, covering both the
            // initial null and any null emission.
            ParentPanelFaqScreenContent(list.value.orEmpty())
        }
    }
}

@Composable
@Preview
fun ParentPanelFaqScreenContentPreview() {
    PreviewNoOrientation {
        // An empty list previews only the intro item.
        ParentPanelFaqScreenContent(emptyList())
    }
}

@Composable
fun ParentPanelFaqScreenContent(list: List<Paragraph>) {
    LazyColumn(
        modifier = Modifier,
        contentPadding = PaddingValues(vertical = VerticalScreenPadding()),
        reverseLayout = false,
        verticalArrangement = Arrangement.spacedBy(20.dp, Alignment.Top),
        horizontalAlignment = Alignment.Start,
    ) {
        // The intro is a list item rather than a header outside the list, so it scrolls together
        // with the questions.
        item {
            DefaultText(text = stringResource(id = R.string.faq_uppertext))
        }
        // Keys come from each paragraph's hashCode; LazyColumn rejects duplicate keys, so two
        // paragraphs with the same hashCode would clash, and the key is what ties each card's
        // remembered expanded state to its paragraph.
        items(list, key = { it.hashCode() }) {
            ItemView(it.title, it.text)
        }
    }
}

@Composable
private fun ItemView(header: String, contentText: String) {
    // Held with plain remember, so the flag falls back to collapsed whenever the item leaves
    // composition, for example when scrolled far off screen or on a configuration change.
    var isExpanded by remember {
        mutableStateOf(false)
    }
    // Recomputed on every toggle because isExpanded is the remember key; expanded shows ic_minus,
    // collapsed shows ic_add.
    val icRes by remember(isExpanded) {
        derivedStateOf {
            if (isExpanded) R.drawable.ic_minus
            else R.drawable.ic_add
        }
    }
    // Animates the header between blue when collapsed and blueGreen when expanded rather than
    // switching instantly.
    val textColor by animateColorAsState(
        targetValue = if (isExpanded) AppColors.blueGreen else AppColors.blue
    )
    // animateContentSize smooths the card's height change as the answer appears or disappears.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize(),
        shape = RoundedCornerShape(deviceAwareValue(16.dp, 13.dp)),
        elevation = 1.dp
    ) {
        Box(
            modifier = Modifier.padding(20.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                // The weight gives the text column all width left after the 40dp icon, so long
                // headers wrap instead of pushing the icon off the card.
                Column(modifier = Modifier.weight(1f, true)) {
                    DefaultText(
                        text = header, modifier = Modifier
                            .fillMaxWidth()
                            .clickableDebounced(
                                indication = ripple(
                                    bounded = false
                                )
                            ) { isExpanded = !isExpanded },
                        style = TextStyle(
                            color = textColor,
                            fontWeight = FontWeight.Bold,
                        )
                    )
                    // The spacer stays even when collapsed, so a collapsed card keeps a 16dp gap
                    // under its header.
                    Spacer(modifier = Modifier.size(16.dp))
                    AnimatedVisibility(visible = isExpanded) {
                        DefaultText(
                            text = contentText,
                            style = TextStyle(fontSize = deviceAwareValue(16.sp, 14.sp)),
                        )
                    }

                }
                // A second tap target flipping the same flag as the header, so tapping either one
                // expands or collapses the card.
                Surface(
                    modifier = Modifier
                        .size(40.dp)
                        .clickableDebounced(
                            indication = ripple(
                            bounded = false
                        )
                        ) { isExpanded = !isExpanded },
                    elevation = 0.dp,
                    border = null,
                ) {
                    // The 5dp padding inside the 40dp surface leaves a 30dp area for the icon.
                    Icon(
                        painterResource(id = icRes), contentDescription = null,
                        tint = AppColors.blue, modifier = Modifier.padding(5.dp)
                    )
                }
            }
        }
    }
}
