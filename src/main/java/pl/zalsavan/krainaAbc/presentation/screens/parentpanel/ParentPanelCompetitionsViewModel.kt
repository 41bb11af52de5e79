/*
 * Exposes contests as a paged flow for the competitions screen. A Pager builds a
 * DefaultPagingSource whose request factory passes each page number and page size to
 * ProfileRepository.getContests. The flow is cached in the view model scope, so collectors share
 * loaded pages across recompositions and configuration changes.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import arrow.core.Either

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.paging.DefaultPagingSource
import pl.zalsavan.krainaAbc.data.paging.IndexedItem
import pl.zalsavan.krainaAbc.data.paging.PagedListResult
import pl.zalsavan.krainaAbc.data.paging.PagedRequestFactory
import pl.zalsavan.krainaAbc.data.profiles.Contest
import pl.zalsavan.krainaAbc.data.profiles.ProfileRepository

@HiltViewModel
class ParentPanelCompetitionsViewModel @Inject constructor(
    private val profilesRepository: ProfileRepository,
) : ViewModel() {

    val contests: Flow<PagingData<IndexedItem<Contest>>>

    init {
        contests = Pager(
            config = pagingConfig,
            initialKey = DefaultPagingSource.Key(0, 1),
        ) {
            // The lambda runs for each new paging source, because an invalidated source can't be
            // reused, and each gets a fresh factory.
            DefaultPagingSource(getRequestFactory())
        }.flow
            .cachedIn(viewModelScope)
    }

    private fun getRequestFactory() = object : PagedRequestFactory<Contest> {
        // Returns the repository result unchanged, with any failure as the Left side of Either.
        override suspend fun load(
            loadType: Int,
            page: Int,
            pageSize: Int,
        ): Either<AppError, PagedListResult<Contest>> =
            profilesRepository.getContests(page, pageSize)
    }

    companion object {

        /**
         * The initial load equals the page size, so the first request fetches 36 items like later
         * ones.
         */
        private val pagingConfig = PagingConfig(
            pageSize = 36,
            initialLoadSize = 36,
            enablePlaceholders = true,
        )
    }
}
