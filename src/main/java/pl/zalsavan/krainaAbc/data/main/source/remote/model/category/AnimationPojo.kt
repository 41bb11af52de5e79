/*
 * Holds two nullable strings read from the JSON keys background_url and image_url; the second
 * becomes pet.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.category

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnimationPojo(
    @Json(name = "background_url")
    val background: String?,
    @Json(name = "image_url")
    val pet: String?,
)
