/*
 * Draws one header row of a lazy list: either the website's title and lead, or the selected
 * child's title. WebsiteDetailsItemContent takes its inputs once at construction, and invoke draws
 * them. Reading isFullScreenState.value inside invoke makes the row recompose whenever that state
 * changes. Each title is wrapped in a TtsDecorator given the same string that TtsText shows.
 */
package pl.zalsavan.krainaAbc.screens.categories

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pl.zalsavan.krainaAbc.domain.model.Website
import pl.zalsavan.krainaAbc.isTablet
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.screens.player.live.TtsDecorator
import pl.zalsavan.krainaAbc.presentation.screens.player.live.TtsText

/**
 * Website details screen item content
 *
 * @property [screenHorizontalPadding] The screen horizontal padding.
 * @property [website] Website to show
 * @property [selectedChild] Selected child.
 * @property [isInVideoMode] Flag indicate whether is in video mode.
 * @property [isFullScreenState] Flag indicate full screen state.
 */
internal class WebsiteDetailsItemContent(
    private val screenHorizontalPadding: Dp,
    private val website: Website?,
    private val selectedChild: Website?,
    private val isInVideoMode: Boolean,
    private val isFullScreenState: State<Boolean>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Box(modifier = Modifier.padding(horizontal = screenHorizontalPadding)) {
            // The website section is shown only when neither full screen nor video mode is on, so
            // video mode alone is enough to hide it.
            val website = website?.takeUnless { isFullScreenState.value || isInVideoMode }
            if (website != null) {
                // A selected child's title takes the place of the website title; with no child
                // selected, the website title is used.
                val name = selectedChild?.title ?: website.title

                Column(modifier = Modifier.fillMaxWidth().padding(start = 10.dp, top = 10.dp, end = 10.dp)) {
                    TtsDecorator(text = name) { TtsTitleContent(name = name) }

                    Spacer(modifier = Modifier.size(15.dp))

                    if (website.lead.isNotBlank() && !isInVideoMode) {
                        // The lead is 22 sp on tablets and 16 sp otherwise; a blank lead skips
                        // both the text and its spacer.
                        DefaultText(
                            text = website.lead,
                            style = TextStyle(
                                fontSize = if (isTablet()) 22.sp else 16.sp,
                            ),
                        )

                        Spacer(modifier = Modifier.size(15.dp))
                    }
                }
            }

            // This check differs from the one above only on video mode: the child section needs
            // video mode on. So at most one of the two sections appears, and neither does in full
            // screen.
            val selectedChild = selectedChild?.takeUnless { isFullScreenState.value || !isInVideoMode }
            if (selectedChild != null) {
                Column(modifier = Modifier.fillMaxWidth().padding(start = 10.dp, top = 22.dp, end = 10.dp)) {
                    TtsDecorator(text = selectedChild.title) { TtsSelectedTitleContent(website = selectedChild) }

                    Spacer(modifier = Modifier.size(15.dp))
                }
            }
        }
    }
}

// Title of the website, read aloud by the surrounding TtsDecorator.
@Composable
internal fun TtsTitleContent(name: String) {
    TtsText(text = name)
}

// Title of the selected child, read aloud by the surrounding TtsDecorator.
@Composable
internal fun TtsSelectedTitleContent(website: Website) {
    TtsText(text = website.title)
}
