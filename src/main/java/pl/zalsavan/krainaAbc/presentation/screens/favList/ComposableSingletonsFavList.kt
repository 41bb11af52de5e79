/*
 * Holds composable item content that fills the available space and centres a localized message
 * saying the favourites list is empty.
 */
package pl.zalsavan.krainaAbc.presentation.screens.favList

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText

/**
 * The LazyItemScope receiver lets this lambda be passed directly as item content inside a lazy
 * list.
 */
internal val lambda1: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The message is read from string resources, so it follows the app's current locale.
        DefaultText(
            text = stringResource(R.string.favourites_empty_list)
        )
    }
}
