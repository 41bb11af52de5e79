/*
 * Moshi model of a station. id, type, code, video_id and cms_id are non-null. name,
 * background_color and the two nested ImagePojo objects under image and image_different may be
 * null.
 */
package pl.zalsavan.stream.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StationPojo(
    @property:Json(name="id") val id: String,
    @property:Json(name="type") val type: String,
    @property:Json(name="name") val name: String?,
    @property:Json(name="image") val imagePojo: ImagePojo?,
    @property:Json(name="image_different") val imagePojoSquare: ImagePojo?,
    @property:Json(name="code") val code: String,
    @property:Json(name="video_id") val videoId: Int,
    @property:Json(name="cms_id") val cms_id: Int,
    @property:Json(name="background_color") val backgroundColor: String?,
)
