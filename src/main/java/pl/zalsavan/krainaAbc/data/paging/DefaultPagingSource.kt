/*
 * Supplies Android Paging with pages fetched through a PagedRequestFactory, keyed by both an item
 * offset and a page number counted from 1. load runs each request on the IO dispatcher, tags each
 * item with its absolute position and derives neighbouring keys from the response's PageMetadata.
 * Request failures are returned as LoadResult.Error instead of being thrown.
 */
package pl.zalsavan.krainaAbc.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import arrow.core.Either
import arrow.core.continuations.either
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.zalsavan.krainaAbc.data.AppError

class DefaultPagingSource<T : Any>(
    private val request: PagedRequestFactory<T>
) : PagingSource<DefaultPagingSource.Key, IndexedItem<T>>() {

    private val initialKey: Key = Key()

    /**
     * Construction rejects negative offsets and pages below 1, so the neighbour calculations
     * return null instead of building an invalid key.
     */
    data class Key(val offset: Int = 0, val page: Int = 1) {
        init {
            require(offset >= 0) { "offset >= 0, value=${offset}" }
            require(page > 0) { "page > 0, page=${page}" }
        }

        companion object {
            fun Key.next(
                params: LoadParams<Key>,
                pageMetadata: PageMetadata,
            ): Key? = getNextKey(this, params, pageMetadata)

            private fun getNextKey(
                key: Key,
                params: LoadParams<Key>,
                pageMetadata: PageMetadata,
            ): Key? {
                val offset = key.offset + params.loadSize
                val page = key.page + 1
                return when {
                    // Example: Key(0, 1), loadSize 20, totalCount 45 and itemsAfter 25 give
                    // Key(20, 2); from Key(40, 3) the offset 60 is past 45, so paging stops.
                    pageMetadata.itemsAfter > 0 && offset < pageMetadata.totalCount ->
                        Key(offset, page)
                    else -> null
                }
            }

            fun Key.prev(
                params: LoadParams<Key>,
                pageMetadata: PageMetadata,
            ): Key? = getPrevKey(this, params, pageMetadata)

            private fun getPrevKey(
                key: Key,
                params: LoadParams<Key>,
                pageMetadata: PageMetadata,
            ): Key? {
                // Unlike next, this uses the metadata's offset and page rather than the requested
                // key. Example: metadata offset 20, page 2 and loadSize 20 give Key(0, 1);
                // metadata page 1 gives page 0 and so null.
                val offset = pageMetadata.offset - params.loadSize
                val page = pageMetadata.page - 1
                return when {
                    offset < 0 || page <= 0 -> null
                    pageMetadata.itemsBefore <= 0 -> null
                    else -> Key(offset, page)
                }
            }
        }
    }

    /**
     * Resumes near the last accessed position by reusing the closest page's prevKey, or its
     * nextKey on the first page; null makes load start from Key(0, 1).
     */
    override fun getRefreshKey(state: PagingState<Key, IndexedItem<T>>): Key? {
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.let { page -> page.prevKey ?: page.nextKey }
        }
    }

    override suspend fun load(params: LoadParams<Key>): LoadResult<Key, IndexedItem<T>> = withContext(Dispatchers.IO) {
        val key = params.key ?: initialKey
        val result = either<AppError, LoadResult<Key, IndexedItem<T>>> {
            val response = request.load(key.offset, key.page, params.loadSize)
            val pagedResponse = response.bind()
            val meta = pagedResponse.meta
            val items = pagedResponse.items
            LoadResult.Page(
                data = items.mapIndexed { index, item ->
                    IndexedItem(key.offset + index, item)
                },
                prevKey = with(Key) { key.prev(params, meta) },
                nextKey = with(Key) { key.next(params, meta) },
                itemsBefore = meta.itemsBefore,
                itemsAfter = meta.itemsAfter
            )
        }
        // A Left from bind ends the either block early and is wrapped so Paging reports the error.
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> LoadResult.Error(PagedRequestErrorException(result.value))
        }
    }
}
