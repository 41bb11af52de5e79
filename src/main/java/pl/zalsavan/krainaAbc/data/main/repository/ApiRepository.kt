/*
 * Wraps the remote API calls in Either results, switching each one to the IO dispatcher and
 * mapping the response objects to domain models. Categories and single videos go through Store4
 * in-memory caches. Categories are kept for two hours and videos for one minute. Every other
 * method calls the remote source each time. selectCategory writes the selected id, and
 * selectedCategory combines that id with the categories stream. The paged methods build
 * PageMetadata from the requested page and limit, and fall back to the response size when those
 * are missing.
 */
package pl.zalsavan.krainaAbc.data.main.repository

import arrow.core.Either
import arrow.core.flatMap
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.FetcherResult
import com.dropbox.android.external.store4.MemoryPolicy
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.StoreRequest
import com.squareup.moshi.Moshi
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.krainaAbc.data.main.source.remote.model.category.CategoryPojo
import pl.zalsavan.krainaAbc.data.main.source.remote.model.category.WebsitePojo
import pl.zalsavan.krainaAbc.data.main.source.remote.model.category.toDomainModel
import pl.zalsavan.krainaAbc.data.main.source.remote.model.video.VideoPojo
import pl.zalsavan.krainaAbc.data.main.source.remote.model.video.toDomainModel
import pl.zalsavan.krainaAbc.data.main.source.remote.service.ApiRemoteSource
import pl.zalsavan.krainaAbc.data.main.source.remote.service.OccurrenceApiList
import pl.zalsavan.krainaAbc.data.main.source.remote.service.OccurrencePojo
import pl.zalsavan.krainaAbc.data.main.source.remote.service.Occurrences
import pl.zalsavan.krainaAbc.data.main.source.remote.service.ShowMore
import pl.zalsavan.krainaAbc.data.main.source.remote.service.ShowMorePojo
import pl.zalsavan.krainaAbc.data.paging.PageMetadata
import pl.zalsavan.krainaAbc.data.paging.PagedListResult
import pl.zalsavan.krainaAbc.data.profiles.toFetcherResult
import pl.zalsavan.krainaAbc.domain.model.BaseWebsite
import pl.zalsavan.krainaAbc.domain.model.Website
import pl.zalsavan.krainaAbc.domain.model.category.Category
import pl.zalsavan.krainaAbc.domain.model.category.CategoryType
import pl.zalsavan.krainaAbc.domain.model.video.StreamSourceData
import pl.zalsavan.krainaAbc.domain.model.video.Video
import pl.zalsavan.stream.data.model.StationPojo
import pl.zalsavan.stream.data.model.toDomainModel

@Singleton
class ApiRepository @Inject constructor(
    internal val apiRemoteSource: ApiRemoteSource,
    override val moshi: Moshi
) : BaseRepository() {

    /**
     * This scope hosts the stateIn sharing of selectedCategory. Because of the SupervisorJob, a
     * failing child does not cancel the scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * The fetcher ignores its key and always loads the full category list. Whatever
     * toFetcherResult produces is what the memory cache keeps, and each entry expires two hours
     * after it is written.
     */
    @OptIn(ExperimentalTime::class)
    private val categoriesStore = StoreBuilder
        .from(fetcher = Fetcher.of { _: Any ->
            fetchCategories().toFetcherResult()
        })
        .cachePolicy(
            MemoryPolicy.builder<Any, FetcherResult<List<Category>>>()
                .setExpireAfterWrite(2.hours)
                .build()
        )
        .build()

    /**
     * Entries are keyed by video id and expire one minute after being written, so a repeated
     * getVideo for the same id within that minute can be served without a network call.
     */
    @OptIn(ExperimentalTime::class)
    private val videoStore = StoreBuilder
        .from(fetcher = Fetcher.of { id: Int ->
            fetchVideo(id).toFetcherResult()
        })
        .cachePolicy(
            MemoryPolicy.builder<Int, FetcherResult<Video>>()
                .setExpireAfterWrite(1.minutes)
                .build()
        )
        .build()

    /**
     * Null means that no category is selected.
     */
    private val selectedId = MutableStateFlow<Int?>(null)
    /**
     * Emits the category whose id equals the selected id. It emits null when nothing matches or
     * when loading categories failed, because orNull().orEmpty() turns a Left into an empty list.
     * Sharing starts with the first collector and holds null until the first combination.
     */
    val selectedCategory: StateFlow<Category?> = combine(
        selectedId,
        getCategories().map { it.orNull().orEmpty() }
    ) { id, categories ->
        categories.find { it.id == id }.also { logcat { "selectedId=$id, selectedCategory=$it" } }
    }.stateIn(scope, SharingStarted.Lazily, null)

    /**
     * Goes straight to the API without the cache. videoStore's fetcher uses it to fill the cache.
     */
    suspend fun fetchVideo(videoId: Int): Either<AppError.Network, Video> =
        withContext(Dispatchers.IO) {
            apiCall { apiRemoteSource.getVideo(videoId) }
                .map(VideoPojo::toDomainModel)
        }

    suspend fun getVideo(videoId: Int): Either<AppError.Network, Video> = withContext(Dispatchers.IO) {
        // The request uses the cached value when one is present and does not force a refresh. Only
        // the first item of the converted flow is taken. Any exception thrown while streaming
        // becomes a Left NotFound error rather than propagating.
        runCatching {
            videoStore.stream(StoreRequest.cached(key = videoId, refresh = false)).toEitherFlow()
                .first()
        }.getOrElse { Either.Left(AppError.Network.NotFound()) }
    }

    suspend fun getStreamData(streamSourceUrl: String, vastUrl: String? = null): Either<AppError.Network, StreamSourceData> =
        withContext(Dispatchers.IO) {
            // The status check is case-insensitive, so "ok" and "Ok" both pass. Any other status
            // becomes StreamNotPlayable, and a network failure stays a Left. vastUrl is passed
            // through only to the domain mapping.
            networkCall { apiRemoteSource.getStreamData(streamSourceUrl) }
                .flatMap { if (it.status.uppercase() == "OK") Either.Right(it) else Either.Left(AppError.StreamNotPlayable()) }
                .map { it.toDomainModel(vastUrl) }
        }

    suspend fun getOccurrences(stationCode: String): Either<AppError.Network, Occurrences> =
        withContext(Dispatchers.IO) {
            apiCall { apiRemoteSource.getOccurrences(stationCode) }
                .map { it.toDomainModel() }
        }

    /**
     * A missing title becomes an empty string, while url is copied unchanged.
     */
    fun ShowMorePojo.toDomainModel() = ShowMore(title = this.title ?: "", url = this.url)
    /**
     * Each item is mapped and totalCount is passed through. showMore stays null when the response
     * has none.
     */
    fun OccurrenceApiList.toDomainModel() = Occurrences(
        items.map(OccurrencePojo::toDomainModel),
        totalCount,
        this.showMore?.toDomainModel()
    )

    /* Websites */
    suspend fun getVideos(
        id: Int,
        page: Int? = null,
        limit: Int? = null,
    ): Either<AppError.Network, PagedListResult<Website>> = withContext(Dispatchers.IO) {
        // Lists websites for the given id, one page at a time.
        apiCall { apiRemoteSource.getVideos(id, page, limit) }
            .map {
                // Missing inputs fall back to the response. For example, with page=null,
                // limit=null, 12 items and no totalCount, the call is byPage(1, 12, 12). With
                // page=3, limit=20 and totalCount=95 it is byPage(3, 20, 95).
                PagedListResult(
                    meta = PageMetadata.byPage(page ?: 1, limit ?: it.items.size, it.totalCount?.toInt() ?: it.items.size),
                    items = it.items.map(WebsitePojo::toDomainModel)
                )
            }
    }

    suspend fun getVideos(id: Int): Either<AppError.Network, List<Website>> =
        withContext(Dispatchers.IO) {
            // This overload passes null page and limit and returns the bare list without paging
            // metadata.
            apiCall { apiRemoteSource.getVideos(id = id, page = null, limit = null) }
                .map { it.items.map(WebsitePojo::toDomainModel) }
        }

    /* Stations */
    suspend fun getStations() = withContext(Dispatchers.IO) {
        apiCall { apiRemoteSource.getStations() }
            .map { it.map(StationPojo::toDomainModel) }
    }

    /* Categories */
    suspend fun selectCategory(id: Int?) = selectedId.emit(id)

    /**
     * Loads categories straight from the API. This is the only source categoriesStore fetches
     * from.
     */
    private suspend fun fetchCategories(): Either<AppError.Network, List<Category>> = withContext(Dispatchers.IO) {
        apiCall { apiRemoteSource.getCategories() }
            .map {
                // The UNKNOWN entries are logged before they are dropped, so the log shows what
                // the filter removed.
                logcat { "Filtered out: ${it.items.filter { pojo -> pojo.type == CategoryType.UNKNOWN }}" }
                it.items.filter { pojo -> pojo.type != CategoryType.UNKNOWN }
            }
            .map { categories -> categories.map(CategoryPojo::toDomainModel) }
    }
    /**
     * Passing refresh=true asks the store to fetch from the network even when a cached value
     * exists. Callers get a flow rather than a single value, so they can observe later emissions.
     */
    fun getCategories(refresh: Boolean = false): Flow<Either<AppError.Network, List<Category>>> =
        categoriesStore.stream(StoreRequest.cached(key = Any(), refresh = refresh)).toEitherFlow()

    suspend fun getWebsite(categoryId: Int): Either<AppError.Network, Website> = withContext(Dispatchers.IO) {
        // Fetches a single website by category id, with no caching.
        apiCall { apiRemoteSource.getWebsite(categoryId) }
            .map(WebsitePojo::toDomainModel)
    }

    suspend fun getWebsites(
        categoryId: Int,
        page: Int? = null,
        limit: Int? = null,
    ): Either<AppError.Network, PagedListResult<Website>> = withContext(Dispatchers.IO) {
        // This path is the same as getVideos but goes through the websites endpoint.
        apiCall { apiRemoteSource.getWebsites(categoryId, page, limit) }
            .map {
                // Page metadata follows the same fallbacks as in getVideos: page 1, and the item
                // count for both limit and total.
                PagedListResult(
                    meta = PageMetadata.byPage(page ?: 1, limit ?: it.items.size, it.totalCount?.toInt() ?: it.items.size),
                    items = it.items.map(WebsitePojo::toDomainModel)
                )
            }
    }

    /* Games */
    suspend fun getGames(
        categoryId: Int,
        page: Int? = null,
        limit: Int? = null,
    ): Either<AppError.Network, PagedListResult<Website>> =
        withContext(Dispatchers.IO) {
            // Fetches games for the category. Games are returned as Website items.
            apiCall { apiRemoteSource.getGames(categoryId, page, limit) }
                .map {
                    // Page metadata uses the same fallbacks as the other paged calls.
                    PagedListResult(
                        meta = PageMetadata.byPage(page ?: 1, limit ?: it.items.size, it.totalCount?.toInt() ?: it.items.size),
                        items = it.items.map(WebsitePojo::toDomainModel)
                    )
                }
        }

    /* Search */
    suspend fun search(
        query: String,
        page: Int? = null,
        limit: Int? = null,
    ): Either<AppError.Network, PagedListResult<BaseWebsite>> =
        withContext(Dispatchers.IO) {
            // The query string is passed to the API as-is.
            apiCall { apiRemoteSource.search(query, page, limit) }
                .map {
                    PagedListResult(
                        meta = PageMetadata.byPage(page ?: 1, limit ?: it.items.size, it.totalCount?.toInt() ?: it.items.size),
                        items = it.items.map(WebsitePojo::toDomainModel)
                    )
                }
        }

}
