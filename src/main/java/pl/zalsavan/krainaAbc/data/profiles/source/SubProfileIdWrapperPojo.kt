/*
 * Moshi body that wraps one sub-profile id for the activity and favourite-list requests.
 */
package pl.zalsavan.krainaAbc.data.profiles.source

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubProfileIdWrapperPojo(
    @Json(name = "subProfile_id") val subProfile_id: String,
)
