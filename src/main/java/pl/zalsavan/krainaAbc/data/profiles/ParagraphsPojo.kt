/*
 * Wraps a list of paragraphs, defaulting to an empty list when the key is absent.
 */
package pl.zalsavan.krainaAbc.data.profiles

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParagraphsPojo(
    @Json(name = "paragraphs")
    var paragraphs: List<ParagraphPojo> = emptyList()

)
