/*
 * Holds three accessibility flags for a profile, which a Moshi adapter reads and writes as JSON
 * under snake_case keys.
 */
package pl.zalsavan.krainaAbc.data.profiles.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Dysfunction(
  @Json(name = "sign_language") val signLanguage: Boolean,
  @Json(name = "subtitles_auto") val subtitlesAuto: Boolean,
  @Json(name = "audio_description") val audioDescription: Boolean,
)
