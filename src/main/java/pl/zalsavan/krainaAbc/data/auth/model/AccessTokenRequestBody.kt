/*
 * Data class for a token request body that Moshi serializes under snake_case names; grant_type,
 * client_id and client_secret are required, and the five optional credential fields default to
 * null.
 */
package pl.zalsavan.krainaAbc.data.auth.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccessTokenRequestBody(
    @Json(name = "grant_type") val grant_type: String,
    @Json(name = "username") val username: String? = null,
    @Json(name = "password") val password: String? = null,
    @Json(name = "refresh_token") val refresh_token: String? = null,
    @Json(name = "provider_token") val provider_token: String? = null,
    @Json(name = "provider") val provider: String? = null,
    @Json(name = "client_id") val client_id: String,
    @Json(name = "client_secret") val client_secret: String,
)
