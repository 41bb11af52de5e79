/*
 * Models a server reply that carries only an optional error object, which counts as successful
 * exactly when no error is present.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import pl.zalsavan.krainaAbc.data.main.source.remote.model.error.ApiErrorPojo

@JsonClass(generateAdapter = true)
open class ApiNoResponse<T>(
    @Json(name = "error") open var error: ApiErrorPojo?
) {

    val isSuccessful: Boolean
        get() = error == null
}
