/*
 * Nullable mirror of a contest JSON object for Moshi, with each property bound to its JSON key;
 * the id is read from "_id". Null defaults let any key be absent.
 */
package pl.zalsavan.krainaAbc.data.profiles

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import pl.zalsavan.stream.data.model.ImagePojo

@JsonClass(generateAdapter = true)
data class ContestPojo(
    @Json(name = "_id") val id: Int? = null,
    @Json(name = "image") val image: ImagePojo? = null,
    @Json(name = "lead") val lead: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "type") val type: String? = null,
    @Json(name = "url") val url: String? = null
)
