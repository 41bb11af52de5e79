/*
 * Describes one program object from a remote JSON response, mapped by Moshi's generated adapter.
 * Only type is non-nullable, so parsing fails without it; nested image, program_type and cycle
 * objects use their own adapters.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.video

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import pl.zalsavan.krainaAbc.data.main.source.remote.model.CyclePojo
import pl.zalsavan.stream.data.model.ImagePojo

@JsonClass(generateAdapter = true)
class ProgramPojo(
    @Json(name = "id")
    val id: String?,
    @Json(name = "type")
    val type: String,
    @Json(name = "title")
    val title: String?,
    @Json(name = "year")
    val year: Int?,
    @Json(name = "lang")
    val lang: String?,
    @Json(name = "image")
    val image: ImagePojo?,
    @Json(name = "program_type")
    val programTypePojo: ProgramTypePojo?,
    @Json(name = "cycle")
    val cycle: CyclePojo?
)
