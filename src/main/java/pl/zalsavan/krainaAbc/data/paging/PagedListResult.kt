/*
 * Pairs one page of items with its paging metadata; empty() uses PageMetadata.Empty and an empty
 * list.
 */
package pl.zalsavan.krainaAbc.data.paging

data class PagedListResult<T>(
    val meta: PageMetadata,
    val items: List<T>
) {
    companion object {
        fun <T> empty(): PagedListResult<T> = PagedListResult(PageMetadata.Empty, emptyList())
    }
}
