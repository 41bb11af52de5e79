/*
 * Turns a search query into a stream of paged website results for the search screen. The query
 * state flow is seeded from saved state. A collector on the IO dispatcher then drops leading empty
 * queries, debounces changes and builds a request factory and a Pager for each query. It forwards
 * the latest pager's cached paging data into pagedSearchResults. searchSubmitted only writes the
 * query, and the search follows from the flow.
 */
package pl.zalsavan.krainaAbc.presentation.screens.search

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import arrow.core.Either
import javax.inject.Inject
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.main.repository.ApiRepository
import pl.zalsavan.krainaAbc.data.paging.DefaultPagingSource
import pl.zalsavan.krainaAbc.data.paging.IndexedItem
import pl.zalsavan.krainaAbc.data.paging.PagedListResult
import pl.zalsavan.krainaAbc.data.paging.PagedRequestFactory
import pl.zalsavan.krainaAbc.domain.model.BaseWebsite
import pl.zalsavan.util.getOrNull

class SearchViewModel
@Inject
constructor(
    savedStateHandle: SavedStateHandle,
    val repository: ApiRepository,
) : ViewModel() {
    val query: MutableStateFlow<String> = MutableStateFlow("")
    val pagedSearchResults: MutableStateFlow<PagingData<IndexedItem<BaseWebsite>>> =
        MutableStateFlow(PagingData.empty())

    init {
        // Seeding before the collector starts means a restored query runs a search without a new
        // submission; with nothing saved, the value stays empty and dropWhile holds the pipeline
        // back.
        query.tryEmit(savedStateHandle.getOrNull("query") ?: "")
        viewModelScope.launch(Dispatchers.IO) {
            query
                .dropWhile { it.isEmpty() }
                .debounce { 100.milliseconds }
                .onEach { logcat { "onEach: query=$it " } }
                .map {
                    getRequestFactory(it)
                }
                .map {
                    // Each query gets a fresh Pager starting at offset 0, page 1; transformLatest
                    // then cancels the previous pager's flow when a newer query arrives, so older
                    // results stop reaching pagedSearchResults.
                    Pager(
                        config = pagingConfig,
                        initialKey = DefaultPagingSource.Key(
                            offset = 0,
                            page = 1,
                        ),
                        pagingSourceFactory = {
                            DefaultPagingSource(it)
                        }
                    )
                }
                .transformLatest { pager ->
                    emitAll(pager.flow.cachedIn(viewModelScope))
                }
                .collect {
                    logcat { "pager result: $it" }
                    pagedSearchResults.tryEmit(it)
                }
        }
    }

    /** A submitted query replaces the searched one; the debounced collector in init runs the search. */
    fun searchSubmitted(query: String) {
        this.query.value = query
    }

    private fun getRequestFactory(query: String): PagedRequestFactory<BaseWebsite> =
        object : PagedRequestFactory<BaseWebsite> {
            // Only the captured query and the offset and limit from the paging source are passed
            // to the repository; stable is not passed on.
            override suspend fun load(stable: Int, offset: Int, limit: Int): Either<AppError, PagedListResult<BaseWebsite>> =
                repository.search(query, offset, limit)
        }

    companion object {
        /**
         * Initial load size equals page size, so the first load asks for 36 items just like each
         * later page.
         */
        private val pagingConfig = PagingConfig(
            pageSize = 36,
            enablePlaceholders = true,
            initialLoadSize = 36
        )
    }
}
