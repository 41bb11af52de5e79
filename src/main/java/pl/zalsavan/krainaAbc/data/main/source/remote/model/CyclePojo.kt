/*
 * Holds one cycle entry read from remote JSON: id, type and title are required, and the logo image
 * may be absent.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import pl.zalsavan.stream.data.model.ImagePojo

@JsonClass(generateAdapter = true)
data class CyclePojo(
        @Json(name = "id") val id: String,
        @Json(name = "image_logo") val logoImage: ImagePojo?,
        @Json(name = "type") val type: String,
        @Json(name = "title") val title: String
)
