/*
 * Extends the error-only reply with a typed data payload. isSuccessful reads error through the
 * overriding property, so it reflects the value stored here.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import pl.zalsavan.krainaAbc.data.main.source.remote.model.error.ApiErrorPojo

@JsonClass(generateAdapter = true)
data class ApiResponse<T>(
    @Json(name = "error") override var error: ApiErrorPojo?,
    @Json(name = "data") var data: T
) : ApiNoResponse<T>(error)
