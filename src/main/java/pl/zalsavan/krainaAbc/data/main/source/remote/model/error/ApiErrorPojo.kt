/*
 * Holds the code and message of an error response body; either may be absent and stay null.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.error

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiErrorPojo constructor(
  @Json(name = "code")
  var code: Int?,
  @Json(name = "message")
  var message: String?
)
