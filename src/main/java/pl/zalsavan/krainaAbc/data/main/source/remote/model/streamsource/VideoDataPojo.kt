/*
 * Holds one JSON response object read by Moshi: an optional vast_url string and a required
 * tokenizer_url string.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.streamsource

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoDataPojo(
    @property:Json(name = "vast_url")
    val vastUrl: String?,
    @property:Json(name = "tokenizer_url")
    val streamSourceUrl: String
)
