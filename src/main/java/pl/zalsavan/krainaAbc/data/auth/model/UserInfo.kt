/*
 * A user record read from JSON, where the JSON key alias fills email and only id and hasAbo are
 * required.
 */
package pl.zalsavan.krainaAbc.data.auth.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserInfo(
    @Json(name = "id")
    val id: String,
    @Json(name = "has_abo")
    val hasAbo: Boolean,
    @Json(name = "alias")
    val email: String?,
    @Json(name = "name")
    val name: String?,
)
