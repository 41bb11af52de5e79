/*
 * Carries the profile time restrictions as read from JSON and maps them to TimeRestrictions,
 * letting override strings replace the stored play bounds.
 */
package pl.zalsavan.krainaAbc.data.profiles.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.time.LocalTime

import pl.zalsavan.krainaAbc.presentation.screens.profile.add.floorToMinutes

@JsonClass(generateAdapter = true)
data class TimeRestrictionsPojo(
    @param:Json(name = "time_limit")
    val timeLimit: Int,
    @param:Json(name = "play_from")
    val playFrom: String?,
    @param:Json(name = "play_to")
    val playTo: String?
) {
    companion object {
        /**
         * A stored limit of zero or less becomes null, meaning no limit.
         */
        fun TimeRestrictionsPojo.toDomainModel(
            overridePlayFrom: String? = null,
            overridePlayTo: String? = null,
        ) = TimeRestrictions(
            timeLimit = timeLimit.takeIf { it > 0 },
            playTime = mapPlayFrom(playFrom, overridePlayFrom) .. mapPlayTo(playTo, overridePlayTo)
        )

        /**
         * A null time or "23:59" maps to LocalTime.MAX so the range ends at the day's last
         * instant; other values are parsed as they are, with no rounding.
         */
        fun mapPlayTo(playTo: String?, overridePlayTo: String?) =
            when (val playToTime = overridePlayTo ?: playTo) {
                "23:59" -> LocalTime.MAX
                null -> LocalTime.MAX
                else -> LocalTime.parse(playToTime)
            }

        fun mapPlayFrom(playFrom: String?, overridePlayFrom: String?) =
            (overridePlayFrom ?: playFrom)?.let { LocalTime.parse(it).floorToMinutes() }
                ?: LocalTime.MIN.floorToMinutes()
    }
}
