/*
 * Moshi-mapped paragraph with optional title and text, both defaulting to empty strings when
 * absent.
 */
package pl.zalsavan.krainaAbc.data.profiles

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParagraphPojo(
    @Json(name = "title")
    var title: String? = "",
    @Json(name = "text")
    var text: String? = ""
)
