package pl.zalsavan.krainaAbc.data.profiles.model

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import pl.zalsavan.krainaAbc.data.profiles.model.TimeRestrictionsPojo.Companion.toDomainModel
import pl.zalsavan.stream.data.model.toDomainModel

/**
 * A missing restrictions object becomes an unlimited, whole-day TimeRestrictions, and missing
 * favourites become an empty list.
 */
fun ProfilePojo.toDomainModel(): Profile {
    return Profile(
        id = id,
        name = name,
        age = age,
        avatar = avatar?.toDomainModel(),
        dysfunction = dysfunction,
        timeRestrictions = timeRestrictions?.toDomainModel() ?: TimeRestrictions(),
        soundPrompts = soundPrompts,
        hasPin = hasPin,
        favourites = favorites ?: emptyList(),
        usedTime = usedTime?.toDuration(DurationUnit.MINUTES),
        // Remaining time only counts when a positive daily limit is set
        remainingTime = remainingTime?.takeIf { it > 0 && (timeRestrictions?.timeLimit ?: 0) > 0 }?.toDuration(DurationUnit.MINUTES),
        timeRestrictionsToday = if (overridenPlayFrom != null || overridenPlayTo != null) {
            // Today's range exists only when an override bound is present. A missing override
            // bound keeps the regular bound, and a null timeRestrictions still gives null.
            timeRestrictions?.toDomainModel(
                overridenPlayFrom,
                overridenPlayTo
            )
        } else null,
    )
}
