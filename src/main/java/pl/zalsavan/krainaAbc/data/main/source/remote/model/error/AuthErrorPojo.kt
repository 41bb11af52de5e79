/*
 * Holds an authorization error body: an optional AuthServerErrorType under "error" and an optional
 * message string.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.error

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import pl.zalsavan.krainaAbc.data.auth.model.AuthServerErrorType

@JsonClass(generateAdapter = true)
internal data class AuthErrorPojo(
  @Json(name = "error")
  val error: AuthServerErrorType?,
  @Json(name = "message")
  val message: String?
)
