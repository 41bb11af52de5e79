/*
 * Draws the favourites slot of a row as animated content. It is a full-height Row that takes
 * weight 1f of the parent row and centers its children. It shows FavButton only when the stored
 * login flag is true.
 */
package pl.zalsavan.krainaAbc.presentation.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal class FavRowContent(
    private val rowScope: RowScope,
    private val isLoggedIn: Boolean,
    private val onFavClick: () -> Unit,
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // weight is a RowScope extension, so the parent row's scope, captured at construction, is
        // entered here to size this Row.
        with(rowScope) {
            Row(
                modifier =
                    Modifier
                        .fillMaxHeight()
                        .weight(1f),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The flag is fixed at construction; when it is false the empty weighted Row still
                // claims its share of width.
                if (isLoggedIn) {
                    FavButton(onFavClick = onFavClick)
                }
            }
        }
    }
}
