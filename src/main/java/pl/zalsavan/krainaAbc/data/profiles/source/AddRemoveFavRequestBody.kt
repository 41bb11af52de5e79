/*
 * Request payload naming a sub-profile and an object id, serialized under the keys subProfile_id
 * and id.
 */
package pl.zalsavan.krainaAbc.data.profiles.source

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddRemoveFavRequestBody(
    @Json(name = "subProfile_id") val profileId: String,
    @Json(name = "id") val objectId: Int
)
