/*
 * Holds the app's child-profile state and all profile-related API calls: a shared refresh trigger
 * drives refetching of the profile list, and a selected id picks one profile from it. The selected
 * profile feeds a per-second remaining-time calculation that merges the profile's play-time
 * window, its stored remaining time and the last limit reported by the elapsed-time endpoint.
 * Writes that change profiles or favourites re-emit the trigger on success, so every collector of
 * the profile flows refetches. The trigger also fires at start and on every authorization change.
 * FAQ paragraphs are cached in memory through a Store, and the paged endpoints turn counts into
 * page metadata.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import arrow.core.right
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.FetcherResult
import com.dropbox.android.external.store4.MemoryPolicy
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.StoreRequest
import com.hoc081098.flowext.retryWhenWithExponentialBackoff
import com.squareup.moshi.Moshi
import java.time.LocalTime
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.ranges.ClosedRange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.krainaAbc.data.auth.AuthRepository
import pl.zalsavan.krainaAbc.data.main.repository.toEitherFlow
import pl.zalsavan.krainaAbc.data.main.source.remote.model.category.WebsitePojo
import pl.zalsavan.krainaAbc.data.main.source.remote.model.category.toDomainModel
import pl.zalsavan.krainaAbc.data.paging.PageMetadata
import pl.zalsavan.krainaAbc.data.paging.PagedListResult
import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.data.profiles.model.ProfilePojo
import pl.zalsavan.krainaAbc.data.profiles.model.toDomainModel
import pl.zalsavan.krainaAbc.data.profiles.source.AddRemoveFavRequestBody
import pl.zalsavan.krainaAbc.data.profiles.source.AddUpdateProfileRequestBody
import pl.zalsavan.krainaAbc.data.profiles.source.ElapsedTimePojo
import pl.zalsavan.krainaAbc.data.profiles.source.IdWrapperPojo
import pl.zalsavan.krainaAbc.data.profiles.source.ObjectIdRequestBody
import pl.zalsavan.krainaAbc.data.profiles.source.OtherSource
import pl.zalsavan.krainaAbc.data.profiles.source.PinCheckPojo
import pl.zalsavan.krainaAbc.data.profiles.source.ProfileRemoteSource
import pl.zalsavan.krainaAbc.data.profiles.source.SetPinPojo
import pl.zalsavan.krainaAbc.data.profiles.source.SubProfileIdWrapperPojo
import pl.zalsavan.krainaAbc.data.profiles.source.TimeSpentOnActivityPojo
import pl.zalsavan.krainaAbc.domain.model.Avatar
import pl.zalsavan.krainaAbc.domain.model.Website
import pl.zalsavan.krainaAbc.presentation.screens.game.Flows
import pl.zalsavan.krainaAbc.presentation.screens.parentpanel.ContactForm
import pl.zalsavan.stream.data.model.AvatarPojo
import pl.zalsavan.stream.data.model.toDomainModel as toAvatarDomainModel

@Singleton
class ProfileRepository @Inject constructor(
    internal val authRepository: AuthRepository,
    internal val profileRemoteSource: ProfileRemoteSource,
    internal val otherSource: OtherSource,
    override val moshi: Moshi,
) : BaseRepository() {
    /**
     * One shared object that is emitted on the refresh trigger and used as the only FAQ Store key,
     * so every FAQ request hits the same cache entry.
     */
    internal val any = Any()
    /**
     * The SupervisorJob keeps a failing child coroutine, such as one of the eager sharing
     * pipelines, from cancelling the whole scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Null means no profile is selected. The selected profile then becomes Right(null), and
     * selectProfile treats it as the parent profile.
     */
    internal val _selectedProfileId = MutableStateFlow<String?>(null)

    // Emits once on start so the profile flows load without an explicit refresh.
    internal val refreshProfilesTrigger = MutableSharedFlow<Any>(1)
        .also { trigger -> scope.launch { trigger.emit(any) } }

    /**
     * Each trigger emission restarts the watch on the selected id. A non-null id takes the first
     * result of getProfile, which refetches the list, and a null id yields Right(null) with no
     * network call. Any upstream exception is retried with exponential backoff set up by 100 ms,
     * 1.2 and 2 s. Eager sharing with replay 1 starts the work at once and gives late collectors
     * the latest value.
     */
    private val selectedProfile: SharedFlow<Either<AppError, Profile?>> = refreshProfilesTrigger
        .flatMapLatest { _selectedProfileId }
        .onEach { logcat { "_selectedProfileId: id=$it" } }
        .map { id -> id?.let { getProfile(it).first() } ?: null.right() }
        .retryWhenWithExponentialBackoff(100.milliseconds, 1.2, 2.seconds) { _, _ -> true }
        .distinctUntilChanged()
        .onEach { logcat { "selectedProfile: $it" } }
        .flowOn(Dispatchers.IO)
        .shareIn(scope, SharingStarted.Eagerly, 1)

    /**
     * The limit taken from the last elapsed-time response. INFINITE means no limit was reported,
     * or it has been reset through resetRemainingTime.
     */
    private val remainingTimeFromElapsedTimeResponse = MutableStateFlow<Duration>(Duration.INFINITE)

    /**
     * combine waits until all three sources have emitted once. After that the interval tick
     * re-runs the calculation against the current clock even when neither the profile nor the
     * reported limit changes. A Left from selectedProfile passes through unchanged, because only
     * the Right side is mapped.
     */
    private val remainingTime: SharedFlow<Either<AppError, Duration>> = combine(
        Flows.interval(1.seconds),
        remainingTimeFromElapsedTimeResponse,
        selectedProfile,
    ) { _, fromElapsedTimeResponse, profile -> fromElapsedTimeResponse to profile }
        .map { (fromElapsedTimeResponse, profile) -> profile.map { calculateRemainingTime(it, fromElapsedTimeResponse) } }
        .distinctUntilChanged()
        .onEach { logcat { "remainingTime: $it" } }
        .flowOn(Dispatchers.IO)
        .shareIn(scope, SharingStarted.Eagerly, 1)

    /**
     * Each authorization change re-emits the trigger, so the profile list and the selected profile
     * reload after a login or logout.
     */
    init {
        scope.launch {
            authRepository.isAuthorized().collectLatest { refreshProfilesTrigger.emit(any) }
        }
    }

    fun refreshData() {
        scope.launch { refreshProfilesTrigger.emit(any) }
    }

    fun getSelectedProfile(): SharedFlow<Either<AppError, Profile?>> = selectedProfile
    fun getRemainingTime(): SharedFlow<Either<AppError, Duration>> = remainingTime
    /**
     * Clears the server-reported limit, so only the profile's own restrictions bound the remaining
     * time again.
     */
    suspend fun resetRemainingTime() = remainingTimeFromElapsedTimeResponse.emit(Duration.INFINITE)

    /**
     * Returns the smaller of the time left in the play window and the active limits. For example,
     * with a window of 08:00..20:00 at 19:30, the window leaves 30 min. If the reported limit is
     * 10 min and profile.remainingTime is 45 min, the result is 10 min; with an override set, the
     * limits are ignored and the result is 30 min. The time parameter defaults to now, and passing
     * a value evaluates the calculation at a fixed moment.
     */
    internal fun calculateRemainingTime(
        profile: Profile?,
        fromElapsedTimeResponse: Duration,
        time: LocalTime = LocalTime.now(),
    ): Duration {
        if (profile == null) {
            // With no selected profile there is no restriction at all.
            return Duration.INFINITE
        }

        // Time left in today's play window
        val timeRestrictions = profile.overriddenTimeRestrictions ?: profile.timeRestrictions
        // Outside the window the result is zero. A window whose start is after its end contains no
        // time, so it also gives zero.
        val playTimeRemaining = if (time !in timeRestrictions.playTime) {
            Duration.ZERO
        } else {
            (timeRestrictions.playTime.endInclusive.toSecondOfDay() - time.toSecondOfDay()).seconds
                .coerceAtLeast(Duration.ZERO)
        }
        // The remaining-time limits only apply while no override is set
        val limitRemaining = if (profile.overriddenTimeRestrictions == null) {
            // A negative reported limit is treated as no limit. A missing stored remaining time is
            // treated the same way.
            minOf(
                fromElapsedTimeResponse.takeIf { it >= Duration.ZERO } ?: Duration.INFINITE,
                profile.remainingTime ?: Duration.INFINITE,
            )
        } else {
            Duration.INFINITE
        }
        return minOf(playTimeRemaining, limitRemaining)
    }

    /**
     * When unauthorized, returns an empty list without a request. mapLatest cancels a request
     * still in flight when the auth state changes.
     */
    internal fun fetchProfiles(): Flow<Either<AppError.Network, List<Profile>>> = authRepository.isAuthorized()
        .mapLatest {
            if (!it) {
                emptyList<ProfilePojo>().right()
            } else {
                apiCall(Dispatchers.IO) { profileRemoteSource.getProfiles() }
            }
        }
        .map { result -> result.map { it.map(ProfilePojo::toDomainModel) } }
        .flowOn(Dispatchers.IO)

    suspend fun getAvatars(): Either<AppError.Network, List<Avatar>> =
        apiCall(Dispatchers.IO) { requestAvatars() }.map { it.items.map(AvatarPojo::toAvatarDomainModel) }

    /**
     * The trigger replays its last emission, so a new collector starts a fetch at once, and each
     * later emission refetches.
     */
    fun getProfiles(): Flow<Either<AppError.Network, List<Profile>>> = refreshProfilesTrigger.flatMapLatest { fetchProfiles() }
        .flowOn(Dispatchers.IO)

    /**
     * Gives Right(null) when no profile in the list has the id.
     */
    fun getProfile(id: String): Flow<Either<AppError.Network, Profile?>> = getProfiles()
        .map { result -> result.map { data -> data.find { it.id == id } } }
        .flowOn(Dispatchers.IO)

    /**
     * On success the trigger is re-emitted, which refetches the profile list and the selected
     * profile for all collectors.
     */
    suspend fun addUpdateProfile(addUpdateProfileRequestBody: AddUpdateProfileRequestBody): Either<AppError.Network, Any> = withContext(Dispatchers.IO) {
        apiCall(Dispatchers.IO) { addUpdateProfileRequest(this@ProfileRepository, addUpdateProfileRequestBody) }
            .onRight { refreshProfilesTrigger.emit(Any()) }
    }

    /**
     * first() reads the current id once (none selected counts as the parent) and selects the new
     * one through SelectProfileFlow: the API call, then the id is stored.
     */
    suspend fun selectProfile(id: String): Either<AppError.Network, String> = withContext(Dispatchers.IO) {
        SelectProfileFlow(
            _selectedProfileId
                .onEach { logcat { "selectProfile: current=$it, new=$id" } }
                .map { it ?: Profile.parentProfile.id },
            id,
            this@ProfileRepository,
        ).first()
    }

    /**
     * The selection is cleared before the refresh is emitted, so the reload yields Right(null)
     * rather than looking up the deleted id. The response body is replaced by the shared object.
     */
    suspend fun deleteProfile(id: String): Either<AppError.Network, Any> = withContext(Dispatchers.IO) {
        apiCall(Dispatchers.IO) { profileRemoteSource.deleteProfile(IdWrapperPojo(id)) }
            .map { any }
            .onRight { _selectedProfileId.emit(null) }
            .onRight { refreshProfilesTrigger.emit(Any()) }
    }

    /**
     * A successful add refreshes the profiles, and so the selected profile.
     */
    suspend fun addFav(profileId: String, objectId: Int): Either<AppError.Network, Any> = withContext(Dispatchers.IO) {
        apiCall(Dispatchers.IO) { profileRemoteSource.addFav(AddRemoveFavRequestBody(profileId, objectId)) }
            .onRight { refreshProfilesTrigger.emit(Any()) }
    }

    /**
     * A successful removal refreshes the profiles, like addFav.
     */
    suspend fun removeFav(profileId: String, objectId: Int): Either<AppError.Network, Any> = withContext(Dispatchers.IO) {
        apiCall(Dispatchers.IO) { requestRemoveFav(profileId, objectId) }
            .onRight { refreshProfilesTrigger.emit(Any()) }
    }

    /**
     * Missing paging values fall back to the response. With page and limit both null, 12 items and
     * no totalCount, this gives byPage(1, 12, 12). The "position,1" string is passed as it stands
     * on every call.
     */
    suspend fun getFavs(id: String, page: Int? = null, limit: Int? = null): Either<AppError.Network, PagedListResult<Website>> = withContext(Dispatchers.IO) {
        apiCall(Dispatchers.IO) { profileRemoteSource.getFavs(SubProfileIdWrapperPojo(id), page, limit, "position,1") }
            .map { result -> PagedListResult(PageMetadata.byPage(page ?: 1, limit ?: result.items.size, result.totalCount?.toInt() ?: result.items.size), result.items.map(WebsitePojo::toDomainModel)) }
    }

    /**
     * Passes the check result through without touching any profile state, like checkParentPin.
     */
    suspend fun checkPin(id: PinCheckPojo): Either<AppError.Network, Any> = withContext(Dispatchers.IO) {
        apiCall(Dispatchers.IO) { profileRemoteSource.checkPin(id) }
    }

    suspend fun checkParentPin(id: PinCheckPojo): Either<AppError.Network, Any> = withContext(Dispatchers.IO) {
        apiCall(Dispatchers.IO) { profileRemoteSource.checkParentPin(id) }
    }

    suspend fun sendVisit(body: ObjectIdRequestBody): Either<AppError.Network, Any> = withContext(Dispatchers.IO) {
        // The selected-id flow only gates the call. first() returns the result computed for the id
        // current when the call starts, and the id itself is not part of the request body.
        _selectedProfileId.mapLatest { it }.distinctUntilChanged().mapLatest {
            apiCall(Dispatchers.IO) { profileRemoteSource.sendVisit(body) }
        }
            .first()
    }

    suspend fun visitGame(gameId: Int): Either<AppError.Network, Any> = withContext(Dispatchers.IO) {
        sendVisit(ObjectIdRequestBody(gameId))
    }

    suspend fun visitVideo(videoId: Int): Either<AppError.Network, Any> = withContext(Dispatchers.IO) {
        sendVisit(ObjectIdRequestBody(videoId))
    }

    suspend fun visitStation(cmsId: Int): Either<AppError.Network, Any> = withContext(Dispatchers.IO) {
        sendVisit(ObjectIdRequestBody(cmsId))
        // The generic visit from sendVisit is awaited first and its result is discarded. The
        // returned Either comes only from this second request.
        apiCall(Dispatchers.IO) { sendVisitRequest(cmsId) }
    }

    suspend fun setChildPin(pin: Int, repeatedPin: Int, profileId: String): Either<AppError.Network, Any> = withContext(Dispatchers.IO) {
        // The OAuth client values from the auth repository travel in the PIN request body together
        // with the child's profile id.
        val oauthClientId = authRepository.oAuthClientId
        val oauthClientSecret = authRepository.oAuthClientSecret
        val body = SetPinPojo(pin, repeatedPin, subProfile_id = profileId, client_id = oauthClientId, client_secret = oauthClientSecret)
        apiCall(Dispatchers.IO) { profileRemoteSource.setChildPin(body) }
    }

    /**
     * A reported remainingTime is read as minutes, so 15 becomes 15 min, and it feeds the
     * remaining-time flow on its next tick. A null value keeps the previous limit.
     */
    suspend fun sendElapsedTimeOnCategory(categoryId: Int, elapsedTime: Duration): Either<AppError.Network, ElapsedTimePojo> = withContext(Dispatchers.IO) {
        apiCall(Dispatchers.IO) { sendElapsedTimeRequest(categoryId, elapsedTime) }.onRight {
            it.remainingTime?.let { remaining ->
                remainingTimeFromElapsedTimeResponse.emit(remaining.minutes)
            }
        }
    }

    suspend fun sendContactForm(form: ContactForm): Either<AppError.Network, Any> = withContext(Dispatchers.IO) {
        apiCall(Dispatchers.IO) { sendContactFormRequest(form) }
    }

    /**
     * No refresh is emitted here, so the selected profile keeps its earlier restrictions until the
     * next trigger.
     */
    suspend fun setPlayTimeForToday(profileId: String, playTimeRange: ClosedRange<LocalTime>): Either<AppError.Network, Any> = withContext(Dispatchers.IO) {
        setPlayTimeForTodayRequest(playTimeRange, profileId)
    }

    /**
     * The fetcher ignores its key, maps the paragraphs to domain models and drops those that fail
     * isValid. Results stay in memory for 360 minutes after each write.
     */
    private val faqParagraphs: Store<Any, FetcherResult<List<Paragraph>>> = StoreBuilder.from(
        Fetcher.of { _: Any ->
            apiCall(Dispatchers.IO) { otherSource.getFaqParagraphs() }
                .map { it.paragraphs }
                .map { paragraphs -> paragraphs.map(ParagraphPojo::toDomainModel).filter { it.isValid() } }
                .toFetcherResult()
        }
    )
        .cachePolicy(MemoryPolicy.builder<Any, FetcherResult<List<Paragraph>>>().setExpireAfterWrite(360.minutes).build())
        .build()

    /**
     * With refresh=false a cached value is served while it is still valid. With refresh=true the
     * Store also fetches again from the network.
     */
    fun getFaqParagraphs(refresh: Boolean = false): Flow<Either<AppError.Network, List<Paragraph>>> = faqParagraphs.stream(StoreRequest.cached(key = any, refresh = refresh))
        .toEitherFlow()
        .flowOn(Dispatchers.IO)

    /**
     * Page metadata follows the same fallbacks as getFavs.
     */
    suspend fun getContests(page: Int? = null, limit: Int? = null): Either<AppError.Network, PagedListResult<Contest>> = withContext(Dispatchers.IO) {
        apiCall(Dispatchers.IO) { requestContests(page, limit) }
            .map { result ->
                PagedListResult(
                    PageMetadata.byPage(page ?: 1, limit ?: result.items.size, result.totalCount?.toInt() ?: result.items.size),
                    result.items.map(ContestPojo::toDomainModel),
                )
            }
    }

    suspend fun getTimeSpentOnActivities(profileId: String): Either<AppError.Network, List<TimeSpentOnActivityPojo>> = withContext(Dispatchers.IO) {
        apiCall(Dispatchers.IO) { requestTimeSpentOnActivities(profileId) }
    }

    /**
     * Only the items are kept. Any paging information in the response is dropped.
     */
    suspend fun getLastVisits(profileId: String): Either<AppError.Network, List<Website>> = withContext(Dispatchers.IO) {
        apiCall(Dispatchers.IO) { lastVisitsRemote(profileId) }.map { list -> list.items.map(WebsitePojo::toDomainModel) }
    }
}
