/*
 * Second step of adding a profile, where the daily time limit and the allowed play-time window are
 * chosen and written straight into the view model's editable profile state. AddProfileStep2Screen
 * takes that state from the model and passes it down through AddProfileStep2ScreenContent to
 * TimeLimitView and PlayTimeSelectorView. Those views read and assign the `value` of the state's
 * validable fields and show each field's error text. Pressing Next only calls
 * `model.addProfile()`. The screen then watches the result flows for loading, error and success,
 * and moves to step 3 only after a success value arrives.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import java.time.LocalTime

import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.navigation.AppDestinations
import pl.zalsavan.krainaAbc.navigation.Navigator
import pl.zalsavan.krainaAbc.presentation.components.ErrorDialog
import pl.zalsavan.krainaAbc.presentation.components.LoadingScreen
import pl.zalsavan.krainaAbc.presentation.screens.login.ValidableState
import pl.zalsavan.krainaAbc.presentation.screens.login.rememberIsCompactScreen
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.util.compose.collectAsStateLifecycleAware

@Composable
fun AddProfileStep2Screen(navigator: Navigator, model: AddEditProfileViewModel) {
    // `remember` has no keys, so the state object read on the first composition is kept for the
    // screen's lifetime even if the model later exposes a different one.
    val state = remember { model.editableProfileState }
    val addProfileResults = model.addProfileResults
    // The three result flows are collected with lifecycle awareness. Their start values are null,
    // null and false, so nothing is shown or navigated until the flows emit.
    val addProfileErrorState = addProfileResults.error.collectAsStateLifecycleAware(null)
    val addProfileSuccessState = addProfileResults.values.collectAsStateLifecycleAware(null)
    val isLoadingState = addProfileResults.isLoading.collectAsStateLifecycleAware(false)

    // The effect is keyed on the success value. It runs again only when that value changes, so a
    // recomposition with the same non-null result does not navigate twice.
    LaunchedEffect(addProfileSuccessState.value) {
        if (addProfileSuccessState.value != null) {
            navigator.navigateTo(AppDestinations.AddProfileStep3) { }
        }
    }

    // Children of the Box are drawn in order: form, then loading overlay, then error dialog. Each
    // later layer sits above the earlier ones.
    Surface {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            AddProfileStep2ScreenContent(
                onBackClick = navigator::navigateUp,
                onNextClick = { model.addProfile() },
                state = state
            )
            LoadingScreen(isLoadingState.value)
            BetterAnimatedVisibility(addProfileErrorState.value != null) {
                // The null check is repeated inside the visibility block because it takes the
                // non-null error for the dialog. Dismissing the dialog calls `clearErrors()` on
                // the results.
                addProfileErrorState.value?.let { error ->
                    ErrorDialog(error = error, onDismissRequest = { addProfileResults.clearErrors() })
                }
            }
        }
    }
}

@Composable
fun AddProfileStep2ScreenContent(
    onBackClick: () -> Unit = {},
    onNextClick: () -> Unit = {},
    state: EditableProfileState
) {
    // This compact flag is read once here and passed down, so every section uses the same 20 dp or
    // 32 dp spacing choice.
    val isCompactDesign = rememberIsCompactScreen().value
    BoxWithConstraints {
        ScreenColumn(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TimeLimitView(isCompactDesign = isCompactDesign, state = state)
            Spacer(Modifier.size(if (isCompactDesign) 20.dp else 32.dp))
            PlayTimeSelectorView(isCompactDesign = isCompactDesign, state = state)
            Spacer(Modifier.size(if (isCompactDesign) 20.dp else 32.dp))
            Row(modifier = Modifier.fillMaxWidth()) {
                // Back only navigates up. Next does not navigate itself; the success effect above
                // does that once `addProfile()` reports a value.
                Button(onClick = onBackClick) {
                    DefaultText("Wstecz")
                }
                Spacer(modifier = Modifier.weight(1f))
                Button(onClick = onNextClick) {
                    DefaultText("Dalej")
                }
            }
        }
    }
}

@Composable
fun PlayTimeSelectorView(isCompactDesign: Boolean = rememberIsCompactScreen().value, state: EditableProfileState) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.fillMaxWidth()
    ) {
        DefaultText(
            "Określ w jakich godzinach dziecko może bawić się w aplikacji:",
            modifier = Modifier.align(Alignment.Start),
            style = SectionHeaderStyle(isCompactDesign)
        )
        // Passes only the range, its bounds and its step count, so the selector can work with any
        // validable time range.
        PlayTimeSelectorView(state.playTimeRange, state.availablePlayTimeRange, state.playTimeRangeSteps)
        PsychologyInfo("Psycholodzy rekomendują aby godzinę przed snem nie wystawiać dziecka na działanie niebieskiego promieniowania. Na dobranoc proponujemy strefę “odpoczynku” w której dziecko znajdzie piosenki i słuchowiska.")
    }
}

@Composable
fun PlayTimeSelectorView(
    playTimeRange: ValidableState<ClosedRange<LocalTime>, String?>,
    availablePlayTimeRange: ClosedRange<LocalTime>,
    playTimeRangeSteps: Int
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The start label is passed through `roundTo30Minutes`, the same call the change
            // handler uses, so the label and the stored value line up.
            DefaultText(playTimeRange.value.start.roundTo30Minutes().toString())
            Spacer(modifier = Modifier.weight(1f))
            // `LocalTime` has no 24:00, so an end at midnight prints as "00:00". The replace makes
            // an end of day read as "24:00" while a start at midnight still shows "00:00".
            DefaultText(
                playTimeRange.value.endInclusive.roundTo30Minutes().toString().replace("00:00", "24:00")
            )
        }

        // Snaps both ends to 30 minutes and keeps at least 30 minutes between them,
        // adjusting whichever end the user moved.
        val onPlayTimeSelected: (ClosedRange<LocalTime>) -> Unit = remember(playTimeRange) { { newValue ->
            val maxAvailableHour = LocalTime.of(23, 30)
            // `minOf` caps the start at 23:30 and orders the two snapped ends, so crossed thumbs
            // are swapped back. `maxOf` keeps the end at or after the start and at least 00:30.
            val minAvailableHour = LocalTime.of(0, 30)
            var startTimeSnapped = minOf(newValue.start.roundTo30Minutes(), newValue.endInclusive.roundTo30Minutes(), maxAvailableHour)
            var endTimeSnapped = maxOf(startTimeSnapped, newValue.start.roundTo30Minutes(), newValue.endInclusive.roundTo30Minutes(), minAvailableHour)

            // The current stored range decides which thumb moved. Example: stored 10:00..12:00 and
            // new 12:00..12:00 gives start 12:00, which differs from 10:00, so start becomes
            // min(12:00, 11:30) = 11:30 and the result is 11:30..12:00.
            if (playTimeRange.value.start != startTimeSnapped) {
                startTimeSnapped = minOf(startTimeSnapped, endTimeSnapped.minusMinutes(30))
            } else if (playTimeRange.value.endInclusive != endTimeSnapped) {
                // Reached only when the start is unchanged but the end moved. The end is pushed to
                // at least start + 30 min. If neither end changed, no gap is enforced.
                endTimeSnapped = maxOf(startTimeSnapped.plusMinutes(30), endTimeSnapped)
            }
            // The state's value is replaced by a new range, and the slider and labels show it on
            // the next composition.
            playTimeRange.value = startTimeSnapped..endTimeSnapped
        }}
        // The slider bounds and step count come from the profile state, not from this view.
        LocalTimeRangeSlider(
            values = playTimeRange.value,
            onValueChange = onPlayTimeSelected,
            valueRange = availablePlayTimeRange,
            steps = playTimeRangeSteps
        )
        // The error shows whenever it is non-null. The `?: ""` keeps the text non-null while the
        // exit animation still runs after the error clears.
        AnimatedVisibility(playTimeRange.error != null) {
            DefaultText(
                text = playTimeRange.error ?: "",
                style = TextStyle(color = Color.Red)
            )
        }

    }
}



@Composable
fun PsychologyInfo(text: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The icon is decorative (null content description). The 32 dp box with 8 dp padding on
        // each side leaves a 16 dp image.
        Image(
            painterResource(R.drawable.ic_info2),
            null,
            contentScale = ContentScale.Fit,
            modifier = Modifier.size(32.dp).padding(8.dp)
        )
        DefaultText(text)
    }
}

@Composable
fun TimeLimitView(isCompactDesign: Boolean = rememberIsCompactScreen().value, state: EditableProfileState) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        DefaultText(
            "Ustaw dzienny limit czasu korzystanie z aplikacji:",
            style = SectionHeaderStyle(isCompactDesign)
        )
        Spacer(Modifier.size(if (isCompactDesign) 20.dp else 32.dp))
        if (isCompactDesign) {
            Row(
                modifier = Modifier.height(60.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // One button is drawn per available limit, and a button shows as selected when its
                // number equals the stored limit.
                state.availableTimeLimits.forEach { limit ->
                    SelectableNumberButton(
                        modifier = Modifier
                            .fillMaxHeight()
                            .padding(5.dp),
                        number = limit,
                        isSelected = state.timeLimit.value == limit,
                        onClick = remember(state) { { state.timeLimit.value = it } }
                    )
                }
            }
            Spacer(Modifier.size(if (isCompactDesign) 20.dp else 32.dp))
            SelectableButton(
                text = stringResource(R.string.day_no_limit),
                isSelected = state.timeLimit.value == 0,
                onClick = remember(state) { { state.timeLimit.value = 0 } }
            )
        } else {
            Row(
                modifier = Modifier.height(60.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                state.availableTimeLimits.forEach { limit ->
                    SelectableNumberButton(
                        modifier = Modifier
                            .fillMaxHeight()
                            .padding(5.dp),
                        number = limit,
                        isSelected = state.timeLimit.value == limit,
                        onClick = remember(state) { { state.timeLimit.value = it } }
                    )
                }

                Spacer(modifier = Modifier.weight(1f))

                SelectableButton(
                    text = stringResource(R.string.day_no_limit),
                    isSelected = state.timeLimit.value == 0,
                    onClick = remember(state) { { state.timeLimit.value = 0 } }
                )
            }
        }
        // Unlike the play-time error, a blank string also hides this message, because the check is
        // `isNullOrBlank`.
        AnimatedVisibility(!state.timeLimit.error.isNullOrBlank()) {
            Spacer(Modifier.size(8.dp))
            DefaultText(state.timeLimit.error ?: "", style = TextStyle(color = Color.Red))
        }
        Spacer(Modifier.size(if (isCompactDesign) 20.dp else 32.dp))
        PsychologyInfo("Psycholodzy rekomendują nie więcej niż 60 min dziennie dla dzieci w wieku 3-5 lat")
    }
}
