/*
 * Supplies a lazy list key function that ignores the position and keys each row by its item's
 * unique index.
 */
package pl.zalsavan.krainaAbc.presentation.screens.search

import pl.zalsavan.krainaAbc.data.paging.IndexedItem
import pl.zalsavan.krainaAbc.domain.model.BaseWebsite

@Suppress("FunctionName")
private fun UniqueIndexKey(): (Int, IndexedItem<BaseWebsite>) -> Any? =
    { _: Int, item: IndexedItem<BaseWebsite> -> item.uniqueIndex }
