/*
 * Holds one page's position in a result set, with every value checked on construction; the
 * factories derive a 1-based page from an offset, or an offset from a page.
 */
package pl.zalsavan.krainaAbc.data.paging

data class PageMetadata(
    val offset: Int = 0,
    val page: Int = 1,
    val limit: Int = 1,
    val totalCount: Int = 0
) {
    init {
        require(offset >= 0)
        require(page > 0)
        require(limit > 0)
        require(totalCount >= 0)
    }

    val itemsBefore: Int by lazy { if (offset >= 0) offset else 0 }
    /**
     * Counts the items left after this page, clamped at 0: totalCount 25, offset 20 and limit 10
     * give -5, so the result is 0.
     */
    val itemsAfter: Int by lazy { with(totalCount - (offset + limit)) { if (this >= 0) this else 0 } }

    companion object {
        val Empty = PageMetadata()

        fun byPage(page: Int, limit: Int, totalCount: Int): PageMetadata {
            return PageMetadata(
                calculateOffsetByPage(page, limit),
                page,
                limit,
                totalCount
            )
        }

        fun byOffset(offset: Int, limit: Int, totalCount: Int): PageMetadata {
            return PageMetadata(
                offset,
                calculatePageByOffset(offset, limit),
                limit,
                totalCount
            )
        }

        private fun calculatePageByOffset(offset: Int, limit: Int): Int {
            // Offset 15 with limit 10 gives 15 floorDiv 10 = 1, plus 1, so page 2.
            return offset.floorDiv(limit) + 1
        }

        private fun calculateOffsetByPage(page: Int, limit: Int): Int {
            return limit * page - limit
        }
    }
}
