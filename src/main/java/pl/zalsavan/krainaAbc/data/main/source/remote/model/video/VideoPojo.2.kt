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
 * @see pl.zalsavan.krainaAbc.domain.model.video.Video
 */
@JsonClass(generateAdapter = true)
data class VideoPojo(
    @Json(name = "_id") val id: Int,
    val type: String?,
    val title: String?,
    val lead: String?,
    @Json(name = "duration") val durationMinutes: Int?,
    val url: String?,
    @Json(name = "website_id") val parentWebsiteId: Int? = null,
    @Json(name = "breadcrumbs") val categories: List<CategoryPojo>? = null,
    @Json(name = "video_data") val videoData: VideoDataPojo,
    val image: ImagePojo? = null,
    val subtitle: String?,
    @Json(name = "date_start") val dateStart: Long?,
    @Json(name = "date_end") val dateEnd: Long?,
    @Json(name = "station_code") val stationCode: String?,
    val description: String?,
    @Json(name = "description_long") val descriptionLong: String?,
    val program: ProgramPojo?,
    val station: StationPojo?,
    @Json(name = "record_id") val recordId: String?,
    @Json(name = "url_canonical") val urlCanonical: String?,
    @Json(name = "akpa_attributes") val akpaAttributes: List<String>?,
    @Json(name = "episode_number") val episodeNumber: String?,
    @Json(name = "season_number") val seasonNumber: String?,
    val plrating: String?,
    @Json(name = "distribution_model") val distributionModel: String?,
    @Json(name = "target_age_seven_ten") val targetAgeSevenTen: Boolean? = null,
    @Json(name = "target_age_three_six") val targetAgeThreeSix: Boolean? = null,
)


/**
 * title and lead fall back to an empty string, but url, duration and parent id stay nullable. Only
 * the first breadcrumb becomes the category, so a null or empty list gives a null category. The
 * two age flags are passed to AgeCategory.fromBackendFlags as they are, null included.
 */
fun VideoPojo.toDomainModel() = Video(
    id = id,
    type = type.toString(),
    title = title ?: "",
    lead = lead ?: "",
    durationMinutes = durationMinutes,
    data = videoData.toDomainModel(),
    image = image?.toDomainModel(),
    description = lead ?: "",
    url = url,
    category = categories?.firstOrNull()?.toDomainModel(),
    parentWebsiteId = parentWebsiteId,
    ageCategory = AgeCategory.fromBackendFlags(
        targetAgeThreeSix = targetAgeThreeSix,
        targetAgeSevenTen = targetAgeSevenTen
    )
)


/**
 * Only shared fields are copied, so durationMinutes, data and description are dropped. Image,
 * category and ageCategory are passed on as the same objects, not converted again.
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
