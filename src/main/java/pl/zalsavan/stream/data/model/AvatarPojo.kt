/*
 * Moshi model of an avatar entry: _id and url are required, while width and height may be null or
 * absent.
 */
package pl.zalsavan.stream.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvatarPojo(
    @Json(name = "_id") val id: Long,
    @property:Json(name = "url") val urlPattern: String,
    @property:Json(name = "width") val width: Int?,
    @property:Json(name = "height") val height: Int?,
)
