/*
 * A callback that saves today's chosen play-time range for the given profile. It passes profile.id
 * and playTimeState's value to the view model, reading that value at the moment of the call, not
 * at construction.
 */
package pl.zalsavan.krainaAbc.presentation.screens.game

import java.time.LocalTime
import kotlin.ranges.ClosedRange
import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.presentation.screens.login.ValidableState

@Suppress("TooGenericExceptionCaught", "IgnoredParameter", "MagicNumber")
private class ExpandTimeDialogSavePlayTime(private val activityTrackingViewModel: ActivityTrackingViewModel,  private val profile: Profile,  private val playTimeState: ValidableState<ClosedRange<LocalTime>, String>) : () -> Unit { override fun invoke() { activityTrackingViewModel.setPlayTimeForToday(profile.id, playTimeState.value) } }
