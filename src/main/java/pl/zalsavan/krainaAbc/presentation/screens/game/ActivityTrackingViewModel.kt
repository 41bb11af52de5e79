/*
 * Tracks how long the selected profile spends in a game, video or station, and warns when play
 * time runs low or out. A parent can extend the time behind a PIN. Each tracking effect ties a
 * coroutine to the screen lifecycle. It waits a minute, retries the visit call until it succeeds,
 * then switches to sendElapsedTime, which reports one minute per minute for the selected category.
 * remainingTime from the repository drives ExpandTimeDialog, which leads from a reminder to the
 * PIN dialog, then a play-time picker, then a confirmation. The picker's choice goes out through
 * setPlayTimeForToday and comes back on extendPlayTimeResults only while the dialog's
 * LaunchedEffect is collecting it.
 */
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
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.data.profiles.model.TimeRestrictions
import pl.zalsavan.krainaAbc.presentation.components.AnimationImageModel
import pl.zalsavan.krainaAbc.presentation.components.DialogState
import pl.zalsavan.krainaAbc.presentation.components.DefaultDialog
import pl.zalsavan.krainaAbc.presentation.components.DefaultDialogWithAnimal
import pl.zalsavan.krainaAbc.presentation.components.DialogHeader
import pl.zalsavan.krainaAbc.presentation.components.ErrorDialog
import pl.zalsavan.krainaAbc.presentation.components.PinDialog
import pl.zalsavan.krainaAbc.presentation.screens.login.ProfilesViewModel
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.PlayTimeSelectorView
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.playTimeState
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.NegativePositiveActionButtons
import pl.zalsavan.util.compose.collectAsStateLifecycleAware

@HiltViewModel
class ActivityTrackingViewModel @Inject constructor(
    internal val profileRepository: ProfileRepository,
    private val apiRepo: ApiRepository
) : ViewModel() {
    /**
     * Holds errors raised by the remainingTime stream; null means none, and ErrorDialog's dismiss
     * resets it through clearErrors.
     */
    private val _error: MutableStateFlow<AppError?> = MutableStateFlow(null)
    val error: StateFlow<AppError?>
        get() = _error

    /**
     * tryEmit on a MutableStateFlow always succeeds, so the reset takes effect at once.
     */
    fun clearErrors() { _error.tryEmit(null) }

    /**
     * One minute, used three ways: as the wait before the first visit call, as the gap between
     * failed visit retries, and as the extra wait before tracking restarts on resume.
     */
    private val initialDelay = 1.toDuration(DurationUnit.MINUTES)

    /**
     * Runs game tracking while id is non-null and the screen sits between resume and stop. The
     * effect is keyed on id, so a new id disposes the old job and observer and starts over. The
     * default scope belongs to the composition, so leaving it also cancels the job.
     */
    @Composable
    fun GameTrackingEffect(id: Int?, scope: CoroutineScope = rememberCoroutineScope()) {
        val lifecycleOwner = LocalLifecycleOwner.current
        DisposableEffect(id) {
            // A null id launches nothing and registers no observer.
            id ?: return@DisposableEffect onDispose {}

            var job = scope.launch {
                // lastOrNull collects the whole flow, so the job lives until tracking finishes or
                // is cancelled.
                startTrackingGame(id).lastOrNull()
            }

            // Adding the observer replays events up to the current state, including ON_RESUME when
            // the screen is already resumed; the first job is active then, so it is not
            // duplicated.
            val lifecycleObserver = LifecycleEventObserver { _, event ->
                when (event) {
                    // Cancelling stops both the visit retries and the per-minute reports, so
                    // nothing is counted while the screen is stopped.
                    Lifecycle.Event.ON_STOP -> job.cancel()
                    Lifecycle.Event.ON_RESUME -> {
                        // Only a job ended by ON_STOP is restarted; a running one is left alone.
                        // The restarted tracking waits initialDelay and then startTrackingGame
                        // waits its own initialDelay, so the first visit comes two minutes after
                        // resume.
                        if (!job.isActive) job = scope.launch {
                            delay(initialDelay)
                            startTrackingGame(id).collect()
                        }
                    }

                    else -> Unit
                }
            }

            lifecycleOwner.lifecycle.addObserver(lifecycleObserver)

            // job is a var, so this cancels whichever job is current, possibly a restarted one.
            // Removing the observer keeps a disposed effect from relaunching tracking.
            onDispose {
                job.cancel()
                lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
            }
        }
    }

    /**
     * Same lifecycle handling as GameTrackingEffect, but keyed on both id and isInVideoMode.
     * Switching mode cancels the running job and starts the other kind of tracking from scratch,
     * with a fresh one-minute wait.
     */
    @Composable
    fun VideoTrackingEffect(
        isInVideoMode: Boolean,
        id: Int?,
        scope: CoroutineScope = rememberCoroutineScope()
    ) {
        val lifecycleOwner = LocalLifecycleOwner.current
        DisposableEffect(id, isInVideoMode) {
            id ?: return@DisposableEffect onDispose { }

            var job = scope.launch {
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
                        if (!job.isActive) job = scope.launch {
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

    /**
     * Station variant of the same lifecycle pattern, keyed on id only.
     */
    @Composable
    fun StationTrackingEffect(id: Int?, scope: CoroutineScope = rememberCoroutineScope()) {
        val lifecycleOwner = LocalLifecycleOwner.current
        DisposableEffect(id) {
            id ?: return@DisposableEffect onDispose {}

            var job = scope.launch { startTrackingStation(id).lastOrNull() }
            val lifecycleObserver = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_STOP -> {
                        job.cancel()
                    }

                    Lifecycle.Event.ON_RESUME -> {
                        if (!job.isActive) job = scope.launch {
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
    internal fun startTrackingGame(id: Int): Flow<Either<AppError.Network, Any>> = flow {
        // The first visit call happens only after a full minute, so a stay shorter than that, or a
        // stop before it, records no visit.
        delay(initialDelay)
        // Any Left result waits another minute and tries again, with no limit on attempts.
        while (profileRepository.visitGame(id).isLeft()) {
            delay(initialDelay)
        }
        // The emitted value is only a trigger; flatMapLatest ignores it and switches to
        // sendElapsedTime.
        emit(Any())
    }.flatMapLatest {
        // flowOn below moves the visit calls, the delays and the reporting to Dispatchers.IO;
        // collectors still receive on their own context.
        sendElapsedTime()
    }.flowOn(Dispatchers.IO)

    /**
     * Same as startTrackingGame, but the visit is recorded with visitVideo.
     */
    internal fun startTrackingVideo(id: Int): Flow<Either<AppError.Network, Any>> = flow {
        delay(initialDelay)
        while (profileRepository.visitVideo(id).isLeft()) {
            delay(initialDelay)
        }
        emit(Any())
    }.flatMapLatest {
        sendElapsedTime()
    }.flowOn(Dispatchers.IO)

    /**
     * Same as startTrackingGame, but the visit is recorded with visitStation.
     */
    internal fun startTrackingStation(id: Int): Flow<Either<AppError.Network, Any>> = flow {
        delay(initialDelay)
        while (profileRepository.visitStation(id).isLeft()) {
            delay(initialDelay)
        }
        emit(Any())
    }.flatMapLatest {
        sendElapsedTime()
    }.flowOn(Dispatchers.IO)

    /**
     * isLoading and extendPlayTimeResults both use this one instance, which ties the spinner in
     * ExpandTimeDialog to the play-time requests.
     */
    val requestRefresher = RequestRefresher()
    val isLoading = requestRefresher.isLoading()

    /**
     * Null categories and repeats of the same category are dropped. A new category cancels the
     * previous loop through flatMapLatest and restarts its one-minute countdown.
     */
    internal fun sendElapsedTime() = apiRepo.selectedCategory
            .filterNotNull()
            .distinctUntilChanged()
            .flatMapLatest { category -> flow {
                while(true) {
                    // Each pass waits 60000 ms and then reports exactly 1.minutes for the
                    // category.
                    delay(timeMillis = 60000)
                    val response = profileRepository.sendElapsedTimeOnCategory(category.id, 1.minutes)
                    // The game stays enabled while the reply leaves play time (none means no
                    // limit). Report failures and reports made while the game is enabled are
                    // skipped, and the loop tries again a minute later. The first successful
                    // report with the game no longer enabled ends this category's inner flow with
                    // that one response.
                    val gameEnable = response.fold({ false }, { pojo -> pojo.remainingTime?.let { left -> left > 0 } ?: true })
                    // Worked cases: remainingTime 3 gives gameEnable true, so the loop continues.
                    // null also gives true, so it continues. 0 on a Right reply gives false, so
                    // the reply is emitted and the loop breaks. A Left gives false but is not
                    // Right, so the loop continues.
                    if (gameEnable || !response.isRight()) {
                        continue
                    } else {
                        emit(response)
                        break
                    }
                }
            } }

    /**
     * Errors go to _error and are replaced by Duration.INFINITE, which is also the value before
     * the first emission. The upstream stays collected for 5 s after the last subscriber leaves,
     * so a quick resubscription does not restart it.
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

    /**
     * SetPlayTime carries the profile id and the chosen start..end times for today.
     */
    sealed class Input {
        data class SetPlayTime(val profileId: String, val value: ClosedRange<LocalTime>) : Input()
    }

    /**
     * No replay or buffer: emit waits for the current collectors, and a value emitted while nobody
     * collects extendPlayTimeResults is dropped.
     */
    private val _extendPlayTimeResults = MutableSharedFlow<Input.SetPlayTime>()
    /**
     * Returns the launched Job; the repository call itself runs inside the extendPlayTimeResults
     * pipeline.
     */
    fun setPlayTimeForToday(profileId: String, value: ClosedRange<LocalTime>) =
        viewModelScope.launch {
            _extendPlayTimeResults.emit(Input.SetPlayTime(profileId, value))
        }

    /**
     * Each SetPlayTime becomes one setPlayTimeForToday call, run through applyRefresher with the
     * shared requestRefresher.
     */
    val extendPlayTimeResults: Flow<Either<AppError.Network, Any>> =
        _extendPlayTimeResults
            .applyRefresher(requestRefresher) { input ->
                profileRepository.setPlayTimeForToday(input.profileId, input.value)
            }
}

/**
 * dialogState is the caller's reminder flag, which this function also sets itself when time runs
 * low. Reminder, PIN, picker and completion dialogs each have their own DialogState and hand over
 * by flipping them. The wrapped callbacks decide when the caller's onSuccess and onDismissRequest
 * fire.
 */
@Composable
fun ExpandTimeDialog(
  dialogState: DialogState,
  activityTrackingViewModel: ActivityTrackingViewModel = hiltViewModel(),
  profilesViewModel: ProfilesViewModel = hiltViewModel(),
  onSuccess: () -> Unit = {},
  onDismissRequest: () -> Unit = {},
) {
  // Set once the reminder has been dismissed or the play time was extended
  val wasShownRunningPlayTimeReminder = rememberSaveable { mutableStateOf(false) }
  val selectedProfile by profilesViewModel.selectedProfile.values.collectAsStateLifecycleAware()
  val profile = selectedProfile ?: Profile.parentProfile // falls back to the parent profile when none is selected
  // Today's override takes precedence over the regular restrictions, so the picker opens on the
  // range currently in force.
  val defaultPlayTimes =
    profile.overriddenTimeRestrictions?.playTime ?: profile.timeRestrictions.playTime
  val playTimeState = playTimeState(defaultPlayTimes.start, defaultPlayTimes.endInclusive)
  // Revalidates the picker on every value change; its isErrorOrEmpty disables the extend button.
  playTimeState.LaunchEffectValidateOnValueChange()

  val loading by activityTrackingViewModel.isLoading.collectAsStateLifecycleAware(false)
  val remainingTime by activityTrackingViewModel.remainingTime.collectAsStateLifecycleAware()
  val unlockedDialogState = remember { DialogState(false) }
  val extendTimeDialogState = remember { DialogState(false) }
  val showPinDialog = remember { DialogState(false) }

  // Rebuilt whenever the caller's visibility flips, so the reminder mirrors dialogState. Hiding
  // this copy when extend is pressed leaves dialogState untouched.
  val reminderDialogState = remember(dialogState.isVisible) { DialogState(dialogState.isVisible) }

  var error by remember { mutableStateOf<AppError?>(null) }
  // Hides only the completion, picker and PIN dialogs; dialogState and the reminder flag are set
  // by the callers of clearState.
  val clearState: () -> Unit =
    remember(unlockedDialogState, extendTimeDialogState, showPinDialog) {
      {
        unlockedDialogState.isVisible = false
        extendTimeDialogState.isVisible = false
        showPinDialog.isVisible = false
      }
    }
  // Runs when the completion dialog closes: everything is hidden, and the reminder is marked as
  // shown so the 15-minute warning does not reopen it.
  val onSuccessWrapped =
    remember(clearState, dialogState, wasShownRunningPlayTimeReminder, onSuccess) {
      {
        clearState()
        dialogState.isVisible = false
        wasShownRunningPlayTimeReminder.value = true
        onSuccess()
      }
    }
  // Keyed on remainingTime so the check reads the current value. onDismissRequest fires only when
  // time is already used up; dismissing a 10-minute warning just closes the dialogs.
  val onDismissWrapped =
    remember(remainingTime, onDismissRequest, dialogState, clearState, wasShownRunningPlayTimeReminder) {
      {
        if (remainingTime <= Duration.ZERO) {
          onDismissRequest()
        }
        dialogState.isVisible = false
        clearState()
        wasShownRunningPlayTimeReminder.value = true
      }
    }

  // Keyed on null, so a single collector runs as long as the dialog stays composed; without it,
  // setPlayTimeForToday emissions would reach no collector and be dropped.
  LaunchedEffect(null) {
    activityTrackingViewModel.extendPlayTimeResults
      .debounce(500.milliseconds)
      .filter { extendTimeDialogState.isVisible }
      .map { result -> result.map { remainingTime } }
      .collect {
        it.fold(
          ifLeft = { error = it },
          ifRight = {
            clearState()
            unlockedDialogState.isVisible = true
          },
        )
      }
  }

  // Only failed extend requests set error here; dismissing it also clears the view model's error.
  if (error != null) {
    ErrorDialog(error = error!!, onDismissRequest = { activityTrackingViewModel.clearErrors().also { error = null } })
  }

  // Restarts on every new remainingTime. Time at or below zero opens the reminder every time, even
  // after a dismiss. Otherwise the reminder opens once, 500 ms later, when the whole minutes are
  // 15 or fewer: 15 min 59 s gives 15 and shows it, 16 min gives 16 and does not. INFINITE never
  // triggers it. A change within those 500 ms cancels the pending delay along with the effect.
  LaunchedEffect(remainingTime) {
    if (remainingTime <= Duration.ZERO) {
      dialogState.isVisible = true
    } else if (!wasShownRunningPlayTimeReminder.value) {
      if (remainingTime.inWholeMinutes <= 15) {
        delay(500)
        dialogState.isVisible = true
      }
    }
  }
  // The reminder and the picker both use this text as their header.
  val remainingTimeText =
    if (remainingTime <= Duration.ZERO) stringResource(R.string.dialog_message_no_more_playtime)
    else stringResource(R.string.dialog_message_coming_to_end_playtime)
  // After a correct PIN, the picker opens and the PIN dialog closes.
  val onExtendClick =
    remember(extendTimeDialogState, showPinDialog) {
      {
        extendTimeDialogState.isVisible = true
        showPinDialog.isVisible = false
      }
    }
  // Dismissing the PIN dialog behaves like dismissing the whole chain.
  val onPinDismiss = remember(onDismissWrapped) { { onDismissWrapped() } }

  PinDialog(
    state = showPinDialog,
    onSuccess = onExtendClick,
    onDismissRequest = onPinDismiss,
  )
  ExtendtimeAlertDialog(
    state = reminderDialogState,
    onDismissRequest = onDismissWrapped,
    remainingTimeText = remainingTimeText,
    showPinDialog = showPinDialog,
  )
  CompletedDialog(state = unlockedDialogState, onSuccess = onSuccessWrapped)

  DefaultDialogWithAnimal(
    state = extendTimeDialogState,
    model = AnimationImageModel.noRemainingTime,
    onDismissRequest = onDismissWrapped,
  ) {
    Box(contentAlignment = Alignment.TopStart) {
      Column(horizontalAlignment = Alignment.CenterHorizontally) {
        DialogHeader(title = remainingTimeText, onDismissRequest = onDismissWrapped)
        Spacer(modifier = Modifier.size(20.dp))
        PlayTimeSelectorView(
          playTimeState,
          TimeRestrictions.availablePlayTimeRange,
          TimeRestrictions.playTimeRangeSteps,
        )
        Spacer(modifier = Modifier.size(20.dp))
        val cancelActionText = stringResource(R.string.cancel)
        val continueActionText = stringResource(R.string.expand_time)
        // Sends the picked range for the shown profile's id; the result comes back through the
        // LaunchedEffect above.
        NegativePositiveActionButtons(
          isPositiveEnabled = !playTimeState.isErrorOrEmpty,
          positiveText = continueActionText,
          negativeText = cancelActionText,
          onPositiveClick = { activityTrackingViewModel.setPlayTimeForToday(profile.id, playTimeState.value) },
          onNegativeClick = onDismissWrapped,
        )
      }
      // Overlays a spinner centered on the Box while the request is loading.
      if (loading) {
        Box(modifier = Modifier.align(Alignment.Center), contentAlignment = Alignment.Center) {
          CircularProgressIndicator()
        }
      }
    }
  }
}

/**
 * Composed only while visible. Closing it hides itself first and then runs onSuccess, which in
 * ExpandTimeDialog also marks the reminder as shown.
 */
@Composable
private fun CompletedDialog(state: DialogState, onSuccess: () -> Unit) {
  if (state.isVisible) {
    val title = stringResource(R.string.time_expanded)
    val onDismissCallback =
      remember(state, onSuccess) {
        {
          state.isVisible = false
          onSuccess()
        }
      }
    DefaultDialog(
      title = title,
      onDismissRequest = onDismissCallback,
    )
  }
}

/**
 * The extend button hands over to the PIN dialog by showing it and hiding this reminder in the
 * same click. Cancel and the header's close both go to onDismissRequest.
 */
@Composable
private fun ExtendtimeAlertDialog(
  state: DialogState,
  onDismissRequest: () -> Unit,
  remainingTimeText: String,
  showPinDialog: DialogState,
) {
  DefaultDialogWithAnimal(
    state = state,
    model = AnimationImageModel.noRemainingTime,
    onDismissRequest = onDismissRequest,
  ) {
    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      DialogHeader(
        title = remainingTimeText,
        onDismissRequest = onDismissRequest,
      )

      Spacer(modifier = Modifier.size(20.dp))

      val continueActionText = stringResource(R.string.expand_time)
      val cancelActionText = stringResource(R.string.cancel)
      val onPositiveAction =
        remember(showPinDialog, state) { { showPinDialog.isVisible = true; state.isVisible = false } }
      val onNegativeAction = remember(onDismissRequest) { { onDismissRequest() } }
      NegativePositiveActionButtons(
        positiveText = continueActionText,
        negativeText = cancelActionText,
        onPositiveClick = onPositiveAction,
        onNegativeClick = onNegativeAction,
      )
    }
  }
}
