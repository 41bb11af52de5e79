/*
 * Serves a selected profile's favourite websites as paged data and lets the UI add or remove
 * favourites. Picking a profile puts it in a state flow, and the paging flow debounces it, builds
 * a request factory for its id, wraps that in a Pager and switches to the newest pager's cached
 * stream. Add and remove call the repository and emit an event only when the call succeeds.
 */
package pl.zalsavan.krainaAbc.presentation.screens.favList

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import arrow.core.Either
import arrow.core.right
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.paging.DefaultPagingSource
import pl.zalsavan.krainaAbc.data.paging.PagedListResult
import pl.zalsavan.krainaAbc.data.paging.PagedRequestFactory
import pl.zalsavan.krainaAbc.data.profiles.ProfileRepository
import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.domain.model.Website

class FavsViewModel @Inject constructor(internal val profilesRepository: ProfileRepository) :
    ViewModel() {
    /**
     * Starts as null, so until a profile is chosen the first pager yields an empty list; a
     * StateFlow also ignores re-selecting an equal profile, so no new pager is built then.
     */
    private val _selectedFavProfile = MutableStateFlow<Profile?>(null)
    val selectedFavProfileId = _selectedFavProfile.asStateFlow()
    val currentProfile = profilesRepository.getSelectedProfile()
    /**
     * Has no replay, so an Added or Removed event emitted while nothing collects is lost.
     */
    private val _favEvents = MutableSharedFlow<FavEvents>()
    companion object {
        // initialLoadSize equals pageSize, so the first load fetches one page of 36 rather than
        // the library's default of three pages.
        private val pagingConfig =
            PagingConfig(pageSize = 36, enablePlaceholders = true, initialLoadSize = 36)
    }

    val favEvents = _favEvents.asSharedFlow()
    fun selectFavProfile(id: Profile) {
        viewModelScope.launch {
            _selectedFavProfile.emit(id)
        }
    }

    /**
     * Selections closer than 100 ms apart collapse to the last one, and transformLatest cancels
     * collection of the previous profile's pages when a new pager arrives.
     */
    val favouritesPagingData =
        _selectedFavProfile
            .debounce { 100.toDuration(DurationUnit.MILLISECONDS) }
            .map { profile ->
                getRequestFactory(profile?.id)
            }.map { requestFactory ->
                Pager(
                    config = pagingConfig,
                    pagingSourceFactory = {
                        DefaultPagingSource<Website>(requestFactory)
                    },
                    initialKey = DefaultPagingSource.Key(0, 1)
                )
            }.transformLatest {
                // Caching in viewModelScope keeps loaded pages when the UI re-collects, for
                // example after a configuration change.
                emitAll(it.flow.cachedIn(viewModelScope))
            }

    fun remove(
        id: Int,
        profileId: String
    ) {
        viewModelScope.launch {
            profilesRepository.removeFav(
                profileId,
                id
            ).onRight {
                // A Left result is dropped here, so failures emit no event.
                _favEvents.emit(FavEvents.Removed(id))
            }
        }
    }

    fun add(
        id: Int,
        profileId: String
    ) {
        viewModelScope.launch {
            profilesRepository.addFav(
                profileId,
                id
            ).onRight {
                _favEvents.emit(FavEvents.Added(id))
            }
        }
    }

    internal fun getRequestFactory(id: String?): PagedRequestFactory<Website> =
        object : PagedRequestFactory<Website> {
            override suspend fun load(
                page: Int,
                offset: Int,
                limit: Int
            ): Either<AppError, PagedListResult<Website>> {
                val profileId = id
                // No profile or the parent profile: an empty list
                return if (profileId != null && profileId != Profile.parentProfile.id) {
                    // The page number is ignored; only offset and limit reach the repository.
                    profilesRepository.getFavs(profileId, offset, limit)
                } else {
                    PagedListResult.empty<Website>().right()
                }
            }
        }
}
