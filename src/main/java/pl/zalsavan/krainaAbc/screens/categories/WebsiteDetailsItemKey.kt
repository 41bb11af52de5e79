/*
 * Gives each website row in a lazy list its key from uniqueIndex and ignores the row's position.
 */
package pl.zalsavan.krainaAbc.screens.categories

import pl.zalsavan.krainaAbc.data.paging.IndexedItem
import pl.zalsavan.krainaAbc.domain.model.Website

/**
 * Website details item key.
 */
internal object WebsiteDetailsItemKey : (Int, IndexedItem<Website>) -> Any {

    override fun invoke(index: Int, item: IndexedItem<Website>) = item.uniqueIndex
}
