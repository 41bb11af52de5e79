package pl.zalsavan.krainaAbc.presentation.screens.game

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import arrow.core.Either
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalTime
import javax.inject.Inject
import kotlin.ranges.ClosedRange
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.main.repository.ApiRepository
import pl.zalsavan.krainaAbc.data.profiles.ProfileRepository
import pl.zalsavan.krainaAbc.data.profiles.source.ElapsedTimePojo
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.RequestRefresher
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.applyRefresher

@HiltViewModel
class ActivityTrackingViewModel @Inject constructor(
    private val profileRepository: ProfileRepository,
    private val apiRepo: ApiRepository
) : ViewModel() {
    private val _error: MutableStateFlow<AppError?> = MutableStateFlow(null)
    val error: StateFlow<AppError?>
        get() = _error

    /**
     * tryEmit on a MutableStateFlow always succeeds, so the error is always cleared.
     */
    fun clearErrors() { _error.tryEmit(null) }

    /**
     * One minute. It is both the wait before the first visit and the wait between failed retries.
     */
    private val initialDelay = 1.toDuration(DurationUnit.MINUTES)

    @Composable
    fun GameTrackingEffect(id: Int?, scope: CoroutineScope = rememberCoroutineScope()) {
        val lifecycleOwner = LocalLifecycleOwner.current
        DisposableEffect(id) {
            // With a null id nothing is tracked and nothing is observed, so there is nothing to
            // undo on dispose.
            id ?: return@DisposableEffect onDispose {}

            val job = scope.launch {
                startTrackingGame(id).lastOrNull()
            }

            val lifecycleObserver = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_STOP -> job.cancel()
                    Lifecycle.Event.ON_RESUME -> {
                        // Only children of the first job are cancelled here; the job itself keeps
                        // running unless it was already stopped.
                        job.cancelChildren()
                        // The restarted tracking waits initialDelay and then startTrackingGame
                        // waits its own initialDelay, so the first visit comes two minutes after
                        // resume.
                        scope.launch {
                            delay(initialDelay)
                            startTrackingGame(id).collect()
                        }
                    }

                    else -> Unit
                }
            }

            lifecycleOwner.lifecycle.addObserver(lifecycleObserver)

            // The observer is removed here so lifecycle events stop reaching this id once the
            // effect leaves the composition or its key changes.
            onDispose {
                job.cancel()
                lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
            }
        }
    }

    @Composable
    fun VideoTrackingEffect(
        isInVideoMode: Boolean,
        id: Int?,
        scope: CoroutineScope = rememberCoroutineScope()
    ) {
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on both values, so switching video mode disposes the current tracking and starts
        // the other kind for the same id.
        DisposableEffect(id, isInVideoMode) {
            id ?: return@DisposableEffect onDispose { }

            val job = scope.launch {
                if (isInVideoMode)
                    startTrackingVideo(id).lastOrNull()
                else
                    startTrackingGame(id).lastOrNull()
            }
            val lifecycleObserver = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_STOP -> {
                        job.cancel()
                    }

                    Lifecycle.Event.ON_RESUME -> {
                        job.cancelChildren()
                        scope.launch {
                            if (isInVideoMode) {
                                delay(initialDelay)
                                startTrackingVideo(id).collect()
                            } else {
                                delay(initialDelay)
                                startTrackingGame(id).collect()
                            }
                        }
                    }

                    else -> {}
                }
            }
            lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
            onDispose {
                job.cancel()
                lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
            }
        }
    }

    @Composable
    fun StationTrackingEffect(id: Int?, scope: CoroutineScope = rememberCoroutineScope()) {
        val lifecycleOwner = LocalLifecycleOwner.current
        DisposableEffect(id) {
            id ?: return@DisposableEffect onDispose {}

            val job = scope.launch { startTrackingStation(id).lastOrNull() }
            val lifecycleObserver = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_STOP -> {
                        job.cancel()
                    }

                    Lifecycle.Event.ON_RESUME -> {
                        job.cancelChildren()
                        scope.launch {
                            delay(initialDelay)
                            startTrackingStation(id).collect()
                        }
                    }

                    else -> {}
                }
            }
            lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
            onDispose {
                job.cancel()
                lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
            }
        }
    }

    // Retries the visit every initialDelay until it succeeds, then reports elapsed time
    private fun startTrackingGame(id: Int): Flow<Either<AppError.Network, Any>> = flow {
        // The first visit is attempted only after one full minute on screen.
        delay(initialDelay)
        while (profileRepository.visitGame(id).isLeft()) {
            delay(initialDelay)
        }
        // The emitted value is only a trigger for flatMapLatest; its content is never read.
        emit(Any())
    }.flatMapLatest {
        sendElapsedTime()
    }.flowOn(Dispatchers.IO)

    private fun startTrackingVideo(id: Int): Flow<Either<AppError.Network, Any>> = flow {
        delay(initialDelay)
        while (profileRepository.visitVideo(id).isLeft()) {
            delay(initialDelay)
        }
        emit(Any())
    }.flatMapLatest {
        sendElapsedTime()
    }.flowOn(Dispatchers.IO)

    private fun startTrackingStation(id: Int): Flow<Either<AppError.Network, Any>> = flow {
        delay(initialDelay)
        while (profileRepository.visitStation(id).isLeft()) {
            delay(initialDelay)
        }
        emit(Any())
    }.flatMapLatest {
        sendElapsedTime()
    }.flowOn(Dispatchers.IO)

    val requestRefresher = RequestRefresher()
    val isLoading = requestRefresher.isLoading()

    /**
     * For each distinct non-null selected category, one unit of game duration is reported every 60
     * s. A new category cancels the pending loop through flatMapLatest.
     */
    private fun sendElapsedTime() = apiRepo.getSelectedCategory()
            .filterNotNull()
            .distinctUntilChanged()
            .flatMapLatest {
                while(true) {
                    delay(timeMillis = 60000)
                    val response = profileRepository.onGameDuration(1)
                    // Report failures and reports made while ElapsedTimePojo.gameEnable is true
                    // are skipped, and the loop tries again a minute later. The first successful
                    // report with gameEnable false ends this category's inner flow with that one
                    // response.
                    if (ElapsedTimePojo.gameEnable.value || !response.isRight()) {
                        continue
                    } else {
                        return@flatMapLatest flow {emit(response)}
                    }
                }
            }

    /**
     * A failed lookup is published to error and shown as Duration.INFINITE, the same as the
     * initial value. The upstream stays active for 5 s after the last subscriber leaves.
     */
    val remainingTime: StateFlow<Duration> =
        profileRepository
            .getRemainingTime()
            .map { result ->
                result.fold(
                    ifLeft = {
                        _error.emit(it)
                        Duration.INFINITE
                    },
                    ifRight = { it }
                )
            }
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5.seconds.inWholeMilliseconds),
                Duration.INFINITE
            )

    sealed class Input {
        data class SetPlayTime(val profileId: String, val value: ClosedRange<LocalTime>) : Input()
    }

    /**
     * No replay or buffer, so a request emitted while extendPlayTimeResults has no collector is
     * dropped.
     */
    private val _extendPlayTimeResults = MutableSharedFlow<Input.SetPlayTime>()
    fun setPlayTimeForToday(profileId: String, value: ClosedRange<LocalTime>) =
        viewModelScope.launch {
            _extendPlayTimeResults.emit(Input.SetPlayTime(profileId, value))
        }

    val extendPlayTimeResults: Flow<Either<AppError.Network, Any>> =
        _extendPlayTimeResults
            .applyRefresher(requestRefresher) {
                map { input ->
                    profileRepository.setPlayTimeForToday(input.profileId, input.value)
                }
            }
}
