/*
 * Request payload for creating or updating a profile, in which every field is optional and
 * defaults to null except setPin.
 */
package pl.zalsavan.krainaAbc.data.profiles.source

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * setPin defaults to pin != null. A body built with pin = 1234 and no setPin carries setPin =
 * true, and one built without a pin carries false.
 */
@JsonClass(generateAdapter = true)
data class AddUpdateProfileRequestBody(
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "age")
    val age: Int? = null,
    @Json(name = "audio_description")
    val audioDescription: Boolean? = null,
    @Json(name = "avatar")
    val avatarId: Long? = null,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "pin")
    val pin: Long? = null,
    @Json(name = "play_from")
    val playFrom: String? = null,
    @Json(name = "play_to")
    val playTo: String? = null,
    @Json(name = "sign_language")
    val signLanguage: Boolean? = null,
    @Json(name = "sound_prompts")
    val soundPrompts: Boolean? = null,
    @Json(name = "subtitles_auto")
    val subtitlesAuto: Boolean? = null,
    @Json(name = "time_limit")
    val timeLimit: Int? = null,
    @Json(name = "set_pin")
    val setPin: Boolean? = pin != null
)
