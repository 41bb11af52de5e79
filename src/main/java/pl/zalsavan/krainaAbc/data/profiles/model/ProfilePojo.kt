package pl.zalsavan.krainaAbc.data.profiles.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import pl.zalsavan.stream.data.model.AvatarPojo
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import pl.zalsavan.krainaAbc.data.profiles.model.TimeRestrictionsPojo.Companion.toDomainModel
import pl.zalsavan.stream.data.model.toDomainModel

@JsonClass(generateAdapter = true)
data class ProfilePojo(
    @Json(name = "_id")
    val id: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "age")
    val age: Int,
    @Json(name = "avatar")
    val avatar: AvatarPojo? = null,
    @Json(name = "dysfunction")
    val dysfunction: Dysfunction? = null,
    @Json(name = "game_restriction")
    val timeRestrictions: TimeRestrictionsPojo? = null,
    @Json(name = "sound_prompts")
    val soundPrompts: Boolean,
    @Json(name = "has_pin")
    val hasPin: Boolean,
    @Json(name = "favorites")
    val favorites: List<Int>? = null,
    @Json(name = "used_time")
    val usedTime: Long? = null,
    @Json(name = "remaining_time")
    val remainingTime: Int? = null,
    @Json(name = "play_from")
    val overridenPlayFrom: String? = null,
    @Json(name = "play_to")
    val overridenPlayTo: String? = null
)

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
        favorites = favorites ?: emptyList(),
        usedTime = usedTime?.toDuration(DurationUnit.MINUTES),
        // Remaining time only counts when a positive daily limit is set; 0 is a used-up limit
        remainingTime = remainingTime?.takeIf { (timeRestrictions?.timeLimit ?: 0) > 0 }?.toDuration(DurationUnit.MINUTES),
        overriddenTimeRestrictions = if (overridenPlayFrom != null || overridenPlayTo != null) {
            // This is built only when at least one override key arrived. It is still null if the
            // pojo has no game_restriction.
            timeRestrictions?.toDomainModel(
                overridenPlayFrom,
                overridenPlayTo
            )
        } else null,
    )
}
