/*
 * Lists authorization error kinds, each with a numeric errorCode. The @Json names are the strings
 * that Moshi's enum adapter reads and writes for each constant.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.error

import com.squareup.moshi.Json

internal enum class ApiErrorType(
  val errorCode: Int
) {
  @Json(name = "access_denied")
  ACCESS_DENIED(10),

  @Json(name = "invalid_client")
  INVALID_CLIENT(20),

  @Json(name = "invalid_credentials")
  INVALID_CREDENTIALS(30),

  @Json(name = "invalid_grant")
  INVALID_GRANT(40),

  @Json(name = "invalid_request")
  INVALID_REQUEST(50),

  @Json(name = "invalid_scope")
  INVALID_SCOPE(60),

  @Json(name = "server_error")
  SERVER_ERROR(70),

  @Json(name = "unauthorized_client")
  UNAUTHORIZED_CLIENT(80),

  @Json(name = "unsupported_grant_type")
  UNSUPPORTED_GRANT_TYPE(90),

  @Json(name = "unsupported_response_type")
  UNSUPPORTED_RESPONSE_TYPE(91),

  UNKNOWN(99)
}
