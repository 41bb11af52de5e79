/*
 * Data class for a request body that Moshi serializes, carrying a provider id, an id token and the
 * client credentials, all of them required.
 */
package pl.zalsavan.krainaAbc.data.auth.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateUserByFirebaseRequestBody(
    @Json(name = "providerId") val providerId: String,
    @Json(name = "idToken") val idToken: String,
    @Json(name = "client_id") val client_id: String,
    @Json(name = "client_secret") val client_secret: String,
)
