package pl.zalsavan.krainaAbc.data.profiles.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import pl.zalsavan.stream.data.model.AvatarPojo

/**
 * Only _id, name, age, sound_prompts and has_pin have no default, so the JSON must supply them;
 * any other absent key becomes null. Several JSON names differ from the property names.
 */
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
