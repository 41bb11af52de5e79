/*
 * Moshi model of an image entry with a string _id. _id and url are required, while width and
 * height may be null or absent.
 */
package pl.zalsavan.stream.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImagePojo(
    @Json(name = "_id") val id: String,
    @property:Json(name = "url") val urlPattern: String,
    @property:Json(name = "width") val width: Int?,
    @property:Json(name = "height") val height: Int?,
)
