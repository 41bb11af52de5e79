package pl.zalsavan.krainaAbc.data.main.source.remote.model.video

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import pl.zalsavan.krainaAbc.data.main.source.remote.model.category.CategoryPojo
import pl.zalsavan.krainaAbc.data.main.source.remote.model.category.toDomainModel
import pl.zalsavan.krainaAbc.data.main.source.remote.model.streamsource.VideoDataPojo
import pl.zalsavan.krainaAbc.data.main.source.remote.model.streamsource.toDomainModel
import pl.zalsavan.krainaAbc.domain.model.AgeCategory
import pl.zalsavan.krainaAbc.domain.model.Website
import pl.zalsavan.krainaAbc.domain.model.video.Video
import pl.zalsavan.stream.data.model.ImagePojo
import pl.zalsavan.stream.data.model.StationPojo
import pl.zalsavan.stream.data.model.toDomainModel

/**
 * Moshi generates this class's adapter. Absent keys take the Kotlin defaults given here, such as
 * an empty breadcrumbs list. The id and video_data keys have no default and are not nullable, so a
 * record without them, or with them set to null, fails to parse.
 */
@JsonClass(generateAdapter = true)
data class VideoPojo(
    @property:Json(name = "_id")
    val id: Int,

    @property:Json(name = "type")
    val type: String?,

    @property:Json(name = "title")
    val title: String?,

    @property:Json(name = "lead")
    val lead: String?,

    @property:Json(name = "duration")
    val durationMinutes: Int?,

    @property:Json(name = "url")
    val url: String?,

    @property:Json(name = "website_id")
    val parentWebsiteId: Int? = null,

    @property:Json(name = "breadcrumbs")
    var categories: List<CategoryPojo>? = emptyList(),

    @property:Json(name = "video_data")
    val videoData: VideoDataPojo,

    @property:Json(name = "image")
    val image: ImagePojo? = null,

    @Json(name = "subtitle")
    val subtitle: String?,

    @Json(name = "date_start")
    val dateStart: Long?,

    @Json(name = "date_end")
    val dateEnd: Long?,

    @Json(name = "station_code")
    val stationCode: String?,

    @Json(name = "description")
    val description: String?,

    @Json(name = "description_long")
    val descriptionLong: String?,

    @Json(name = "program")
    val program: ProgramPojo?,

    @Json(name = "station")
    val station: StationPojo?,

    @Json(name = "record_id")
    val recordId: String?,

    @Json(name = "url_canonical")
    val urlCanonical: String?,

    @Json(name = "akpa_attributes")
    val akpaAttributes: List<String>?,

    @Json(name = "episode_number")
    val episodeNumber: String?,

    @Json(name = "season_number")
    val seasonNumber: String?,

    @Json(name = "plrating")
    val plrating: String?,

    @Json(name = "distribution_model")
    val distributionModel: String?,

    @Json(name = "target_age_seven_ten")
    val targetAgeSevenTen: Boolean? = null,

    @Json(name = "target_age_three_six")
    val targetAgeThreeSix: Boolean? = null
)

/**
 * A null type becomes the string "null" through toString(), while a null title or lead becomes "".
 * Only the first breadcrumb becomes the category, so both a null list and an empty list give a
 * null category. The two age flags are passed on as parsed, and either may be null when its key
 * was absent.
 */
fun VideoPojo.toDomainModel() = Video(
    id = id,
    type = type.toString(),
    title = title ?: "",
    lead = lead ?: "",
    duration = durationMinutes,
    videoData = videoData.toDomainModel(),
    image = image?.toDomainModel(),
    subtitle = lead ?: "",
    url = url,
    category = categories?.firstOrNull()?.toDomainModel(),
    parentWebsiteId = parentWebsiteId,
    ageCategory = AgeCategory.fromBackendFlags(
        targetAgeThreeSix = targetAgeThreeSix,
        targetAgeSevenTen = targetAgeSevenTen
    )
)


/**
 * Every argument comes straight from the Video with no defaults or checks, so nulls in url, image,
 * category or parentWebsiteId carry over as they are.
 */
fun Video.toWebsite(): Website = Website(
    id = id,
    title = title,
    lead = lead,
    type = type,
    image = image,
    category = category,
    url = url,
    parentWebsiteId = parentWebsiteId,
    ageCategory = ageCategory
)
