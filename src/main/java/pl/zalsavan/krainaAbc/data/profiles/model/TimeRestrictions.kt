/*
 * Holds an optional daily time limit and the allowed play-time range, which defaults to the whole
 * day; the string constructor parses its values through the TimeRestrictionsPojo helpers.
 */
package pl.zalsavan.krainaAbc.data.profiles.model

import java.time.LocalTime

import kotlin.math.roundToInt
import kotlin.ranges.ClosedRange

import pl.zalsavan.krainaAbc.presentation.screens.profile.add.floorToMinutes
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.roundToMinutes

data class TimeRestrictions(
    val timeLimit: Int? = null,
    val playTime: ClosedRange<LocalTime> =
        LocalTime.MIN.roundToMinutes()..LocalTime.MAX.floorToMinutes()
) {
    /**
     * Null strings fall back to whole-day bounds, and a limit of zero or less becomes null.
     */
    constructor(
        timeLimit: Int?,
        playFrom: String?,
        playTo: String?
    ) : this(
        timeLimit = timeLimit?.takeIf { it > 0 },
        playTime = TimeRestrictionsPojo.mapPlayFrom(null, playFrom) ..
            TimeRestrictionsPojo.mapPlayTo(null, playTo)
    )

    companion object {
        val availablePlayTimeRange: ClosedRange<LocalTime> = LocalTime.MIN..LocalTime.MAX
        private val timeInterval = LocalTime.of(0, 30)
        // Counts half-hour steps over the day: 86399 seconds / 1800 = 47.99, which rounds to 48,
        // minus 1 gives 47.
        val playTimeRangeSteps =
            (availablePlayTimeRange.start.toSecondOfDay()..availablePlayTimeRange.endInclusive.toSecondOfDay())
                .let { availablePlayTimeRangeInSeconds ->
                    ((availablePlayTimeRangeInSeconds.endInclusive - availablePlayTimeRangeInSeconds.start).toFloat() / timeInterval.toSecondOfDay())
                        .roundToInt() - 1
                }
    }
}
