package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import java.time.LocalTime
import kotlin.ranges.ClosedRange
import kotlinx.coroutines.Dispatchers
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.profiles.source.SetPlayTimeRequestBody
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.floorToMinutes
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.roundToMinutes

/**
 * A call to an api endpoint to set a daily play time for a given profile.
 * The start time is rounded and the end time floored to whole minutes.
 * On success the profiles are refreshed.
 */
internal suspend fun ProfileRepository.setPlayTimeForTodayRequest(
    playTimeRange: ClosedRange<LocalTime>,
    profileId: String,
): Either<AppError.Network, Any> {
    // The end is floored, so it never lies past the requested end.
    val requestBody = SetPlayTimeRequestBody(
        playTimeRange.start.roundToMinutes().toString(),
        playTimeRange.endInclusive.floorToMinutes().toString(),
        profileId,
    )
    // Profiles are refreshed only after a successful call; a failed call returns its Left without
    // emitting a refresh.
    return apiCall(Dispatchers.IO) { profileRemoteSource.setPlayTimeForToday(requestBody) }
        .onRight { refreshProfilesTrigger.emit(any) }
}
