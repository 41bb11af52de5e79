/*
 * Holds the state of a detail screen that shows one website or video, together with the paged
 * videos listed under a website id. The "type" argument picks one of three load pipelines started
 * in init. Each pipeline reacts to RequestRefresher load events, fetches through ApiRepository,
 * and publishes the result to the selection flows or to apiError. websiteChildren is driven
 * separately by websiteId and rebuilds a Pager whenever that id changes. selectChild lets the
 * screen switch the selected item, and refresh clears errors before asking the refresher for a new
 * load.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import arrow.core.Either
import arrow.core.right
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.main.repository.ApiRepository
import pl.zalsavan.krainaAbc.data.paging.IndexedItem
import pl.zalsavan.krainaAbc.data.paging.PagedListResult
import pl.zalsavan.krainaAbc.data.paging.PagedRequestFactory
import pl.zalsavan.krainaAbc.data.profiles.ProfileRepository
import pl.zalsavan.krainaAbc.domain.model.Website
import pl.zalsavan.util.getOrNull
import java.util.UUID
import javax.inject.Inject
import kotlin.time.Duration.Companion.milliseconds

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class WebsiteDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val apiService: ApiRepository,
    val profileRepository: ProfileRepository
) : ViewModel() {

    /**
     * Null when the navigation arguments carry no id, in which case every id-derived initial state
     * below also starts null.
     */
    internal val idArg = savedStateHandle.getOrNull<Int>("id")
    val type = savedStateHandle.getOrNull<String>("type")

    /**
     * Anything other than WEBSITE counts as video mode, including SLEEP and a missing type, and
     * websiteChildren relies on this to let a null id through.
     */
    private val _isVideoMode = MutableStateFlow(type != "WEBSITE")
    internal val isVideoMode: StateFlow<Boolean> = _isVideoMode

    /**
     * Only WEBSITE and SLEEP keep the id here. In VIDEO mode it starts null, so the children pager
     * asks for children of a null id until the video's parent website id arrives.
     */
    internal val _websiteId = MutableStateFlow(if (idArg != null && (type=="WEBSITE" || type == "SLEEP") ) idArg else null)
    internal val websiteId: StateFlow<Int?> = _websiteId

    internal val _website = MutableStateFlow<Website?>(null)
    internal val website: StateFlow<Website?> = _website

    /**
     * Seeded only for VIDEO, where the id argument names the video itself rather than a website.
     */
    internal val _selectedChildId = MutableStateFlow(if (idArg != null && type=="VIDEO") idArg else null)
    internal val selectedChildId: StateFlow<Int?> = _selectedChildId

    internal val _selectedChild = MutableStateFlow<Website?>(null)
    internal val selectedChild: StateFlow<Website?> = _selectedChild

    internal val _apiError = MutableStateFlow<AppError?>(null)
    internal val apiError = _apiError.asStateFlow()

    fun clearErrors() {
        // tryEmit on a MutableStateFlow always succeeds, so this clears the error without
        // suspending.
        _apiError.tryEmit(null)
    }

    internal val loadRequester = RequestRefresher()

    fun isLoading() = loadRequester.isLoading()

    fun isRefreshing() = loadRequester.isRefreshing()

    /**
     * Errors are cleared first so a stale error does not sit beside the result of the new load the
     * refresher triggers.
     */
    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            clearErrors()
            loadRequester.refresh()
        }
    }

    init {
        // In SLEEP mode the loaded website is published as selectedChild rather than website, and
        // a failed load only publishes the error.
        if(type == "SLEEP"){
            viewModelScope.launch(Dispatchers.IO) {
                val requestId = UUID.randomUUID().toString()

                // flatMapLatest follows the current websiteId after each load event, so a refresh
                // re-fetches the latest id and an id change re-fetches without a new event.
                loadRequester.loadEvents
                    .flatMapLatest { websiteId }
                    .applyRefresher(loadRequester) { loadedId ->
                        loadedId?.let { id ->
                            apiService.getWebsite(id)
                        } ?: Either.Right(null)
                    }
                    .collectLatest {
                        it.fold(
                            { error -> _apiError.emit(error) },
                            { website -> _selectedChild.tryEmit(website) }
                        )
                    }

            }
        }
        if(type == "WEBSITE"){
            viewModelScope.launch(Dispatchers.IO){
                loadRequester.loadEvents
                    .flatMapLatest { websiteId }
                    .applyRefresher(loadRequester) { loadedId ->
                        loadedId?.let { id ->
                            apiService.getWebsite(id)
                        } ?: Either.Right(null)
                    }
                    // the website's current video becomes the selected child that its main card plays
                    .collect(WebsiteSelectionCollector(this, this@WebsiteDetailsViewModel))
            }
        }
        if(type == "VIDEO"){
            viewModelScope.launch(Dispatchers.IO) {
                val requestId = UUID.randomUUID().toString()

                // The id is read only when a load event arrives, so selectChild alone does not
                // reload here and the newly selected id is fetched on the next refresh.
                loadRequester.loadEvents
                    .map { selectedChildId.value }
                    .applyRefresher(loadRequester) { loadedId ->
                        loadedId?.let { id ->
                            apiService.getVideo(id)
                        } ?: Either.Right(null)
                    }
                    // the video becomes the selected child, and its parent website's videos the list
                    .collect(VideoSelectionCollector(this@WebsiteDetailsViewModel, requestId, this))
            }
        }
    }

    @OptIn(FlowPreview::class)
    val websiteChildren: Flow<PagingData<IndexedItem<Website>>> = websiteId
        .filter { it != null || isVideoMode.value }
        .debounce { 10.milliseconds }
        .map { id -> getRequestFactory(id) }
        .map { requestFactory -> Pager(pagingConfig, pagingSourceFactory = DefaultPagingSourceFactory(requestFactory)) }
        .flatMapLatest { pager -> pager.flow.cachedIn(viewModelScope) }
        .stateIn(viewModelScope, SharingStarted.Lazily, PagingData.empty())

    /**
     * Each load ignores offset and pages by page number and limit only.
     */
    internal fun getRequestFactory(id: Int?): PagedRequestFactory<Website> =
        object : PagedRequestFactory<Website> {
            // A page error is published to apiError and still returned as Left, so paging sees the
            // failure too.
            // With no id there are no children to ask for, so the page is empty.
            override suspend fun load(offset: Int, page: Int, limit: Int): Either<AppError, PagedListResult<Website>> =
                (id?.let { apiService.getVideos(it, page, limit) } ?: PagedListResult.empty<Website>().right())
                    .tapLeft { _apiError.tryEmit(it) }
        }

    /**
     * Sets the id and the item together so selectedChildId and selectedChild agree, and makes no
     * fetch itself.
     */
    fun selectChild(website: Website){
        _selectedChildId.tryEmit(website.id)
        _selectedChild.tryEmit(website)
    }

    companion object {
        /**
         * Initial load equals the page size, so the first request asks for 36 items instead of
         * Paging's default of three pages, and placeholders reserve space for items not yet
         * loaded.
         */
        internal val pagingConfig = PagingConfig(
            pageSize = 36,
            enablePlaceholders = true,
            initialLoadSize = 36
        )
    }
}
