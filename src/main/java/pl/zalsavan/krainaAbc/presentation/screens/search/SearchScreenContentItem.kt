/*
 * Renders one lazy search list row, turning a paging slot that may be null into a padded search
 * item that shares the caller's click handler.
 */
package pl.zalsavan.krainaAbc.presentation.screens.search

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.zalsavan.krainaAbc.data.paging.IndexedItem
import pl.zalsavan.krainaAbc.domain.model.BaseWebsite

@Composable
private fun LazyItemScope.SearchScreenContentItem(
    index: Int,
    item: IndexedItem<BaseWebsite>?,
    onClick: (BaseWebsite) -> Unit
) {
    // Placeholders and items without data fall back to the empty website
    val data = item?.data ?: BaseWebsite.Empty
    // The padding gives each row 16 dp side insets and 10 dp above and below.
    SearchItem(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
        website = data,
        onClick = onClick
    )
}
