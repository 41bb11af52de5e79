/*
 * Maps server error strings, via their @Json names, to constants that each carry a numeric code
 * and a string resource for the message. Only ACCESS_DENIED and INVALID_CREDENTIALS override the
 * default message resource.
 */
package pl.zalsavan.krainaAbc.data.auth.model

import com.squareup.moshi.Json
import pl.zalsavan.krainaAbc.R

enum class AuthServerErrorType(
    val errorCode: Int,
    val errorMessage: Int = R.string.auth_default_error_message
) {
    @Json(name = "access_denied")
    ACCESS_DENIED(10, R.string.auth_access_denied),
    @Json(name = "invalid_client")
    INVALID_CLIENT(20),
    @Json(name = "invalid_credentials")
    INVALID_CREDENTIALS(30, R.string.auth_invalid_credentials),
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
    UNKNOWN(99);
}
