/*
 * Holds a program-type JSON object whose id, type and title strings are all required by its
 * adapter.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.video

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProgramTypePojo(
    @Json(name = "id")
    val id: String,
    @Json(name = "type")
    val type: String,
    @Json(name = "title")
    val title: String
)
