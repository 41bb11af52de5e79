package pl.zalsavan.krainaAbc.presentation.screens.favList

import pl.zalsavan.krainaAbc.data.paging.IndexedItem
import pl.zalsavan.krainaAbc.domain.model.Website

/**
 * Key of a favourites list item.
 */
internal fun favListItemKey(
    index: Int,
    item: IndexedItem<Website>,
) = item.uniqueIndex
