/*
 * Turns the category id and category type passed in saved state into a stream of paged website
 * items for a list screen. Each id held in categoryId is debounced, mapped to a request factory
 * that picks the repository call by type, and wrapped in a Pager. The newest pager's cached flow
 * is then copied into pagedSearchResults. An absent id gives empty pages with no request.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.list

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import arrow.core.Either
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.right
import arrow.core.toOption
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlin.time.Duration.Companion.milliseconds
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.main.repository.ApiRepository
import pl.zalsavan.krainaAbc.data.paging.DefaultPagingSource
import pl.zalsavan.krainaAbc.data.paging.IndexedItem
import pl.zalsavan.krainaAbc.data.paging.PagedListResult
import pl.zalsavan.krainaAbc.data.paging.PagedRequestFactory
import pl.zalsavan.krainaAbc.domain.model.BaseWebsite
import pl.zalsavan.krainaAbc.domain.model.Website
import pl.zalsavan.krainaAbc.domain.model.category.CategoryType
import pl.zalsavan.util.getOrNull
import pl.zalsavan.util.getOrThrow

class WebsiteListViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val apiService: ApiRepository,
) : ViewModel() {

    /**
     * Starts as None and is seeded from the saved "id" in init. Every later value rebuilds the
     * pager and restarts paging from the first page.
     */
    val categoryId: MutableStateFlow<Option<Int>> = MutableStateFlow(None)
    /**
     * Read once from saved state, so the type stays fixed for this ViewModel's lifetime.
     */
    val type: CategoryType = CategoryType.fromKey(savedStateHandle.getOrThrow<String>("type"))

    val data = MutableStateFlow<List<BaseWebsite>>(emptyList())

    /**
     * The returned factory captures this id and type. load uses only offset and limit, and ignores
     * page.
     */
    private fun getRequestFactory(
        categoryId: Option<Int>,
        type: CategoryType,
    ): PagedRequestFactory<Website> = object : PagedRequestFactory<Website> {
        override suspend fun load(page: Int, offset: Int, limit: Int): Either<AppError, PagedListResult<Website>> {
            return when (categoryId) {
                // With no id, load succeeds with an empty page instead of failing.
                None -> PagedListResult.empty<Website>().right()
                is Some -> when (type) {
                    // Audio categories share the video endpoint.
                    CategoryType.CATEGORY_VIDEO, CategoryType.CATEGORY_AUDIO -> {
                        apiService.getVideos(categoryId.value, offset, limit)
                    }

                    CategoryType.CATEGORY_SLEEP,
                    CategoryType.CATEGORY_STORY,
                    CategoryType.CATEGORY_PROGRAM,
                    CategoryType.CATEGORY_WEBSITE,
                    -> {
                        apiService.getWebsites(categoryId.value, offset, limit)
                    }

                    CategoryType.CATEGORY_GAME -> {
                        apiService.getGames(categoryId.value, offset, limit)
                    }

                    else -> PagedListResult.empty<Website>().right()
                }
            }
        }
    }

    /**
     * Starts empty so observers have a value before the first load completes.
     */
    val pagedSearchResults = MutableStateFlow<PagingData<IndexedItem<Website>>>(PagingData.empty())

    init {
        // tryEmit on a MutableStateFlow always succeeds. A missing "id" becomes None.
        categoryId.tryEmit(savedStateHandle.getOrNull<Int>("id").toOption())

        viewModelScope.launch(Dispatchers.IO) {
            // Ids that change within 100 ms collapse to the last one. flatMapLatest cancels the
            // previous pager's flow, so only the newest category's pages are emitted.
            categoryId.debounce { 100.milliseconds }
                .map { categoryId ->
                    getRequestFactory(categoryId, type)
                }.map { requestFactory ->
                    Pager(
                        config = pagingConfig,
                        initialKey = DefaultPagingSource.Key(0, 1),
                    ) {
                        // A fresh DefaultPagingSource is built on every invalidation, because
                        // Paging does not reuse a source.
                        DefaultPagingSource(requestFactory)
                    }
                }
                .flatMapLatest { pager ->
                    pager.flow.cachedIn(viewModelScope)
                }
                .collect {
                    pagedSearchResults.tryEmit(it)
                }
        }
    }

    companion object {
        /**
         * Both the first load and each later page request 36 items.
         */
        private val pagingConfig = PagingConfig(pageSize = 36, enablePlaceholders = true, initialLoadSize = 36)
    }
}
