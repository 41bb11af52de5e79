/*
 * Moshi-serializable request body that sends a single integer id under the JSON key object_id.
 */
package pl.zalsavan.krainaAbc.data.profiles.source

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ObjectIdRequestBody(@Json(name = "object_id") val objectId: Int)
