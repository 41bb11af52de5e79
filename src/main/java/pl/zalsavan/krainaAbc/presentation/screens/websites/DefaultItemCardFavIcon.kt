/*
 * Draws the heart icon for an item card, filling its enclosing box and pinned to the top-end
 * corner. It is tinted Rosa when the item is in favourites and Gray otherwise, and has no content
 * description.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.presentation.theme.AppColors

private class DefaultItemCardFavIcon(
    private val scope: BoxScope,
    private val isInFav: Boolean,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Icon(
            tint = if (isInFav) AppColors.Rosa else AppColors.Gray,
            painter = painterResource(id = R.drawable.ic_heart_big),
            contentDescription = null,
            modifier = with(scope) { Modifier.fillMaxSize().align(Alignment.TopEnd) },
        )
    }
}
