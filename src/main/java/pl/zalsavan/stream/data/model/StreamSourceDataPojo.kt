package pl.zalsavan.stream.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import pl.zalsavan.krainaAbc.data.main.source.remote.model.streamsource.StreamDataFormatPojo

/**
 * Non-null properties fail parsing when the key is missing or null. Keys mix camelCase ("videoId")
 * and snake_case ("ads_enabled") exactly as listed.
 */
@JsonClass(generateAdapter = true)
internal data class StreamSourceDataPojo(
    @Json(name = "videoId") val videoId: String,
    @Json(name = "adaptive") val adaptive: Boolean,
    @Json(name = "ads_enabled") val adsEnabled: Boolean,
    @Json(name = "countryIsDefault") val countryIsDefault: Boolean,
    @Json(name = "distribution_model") val distributionModel: String?,
    @Json(name = "duration") val duration: Long,
    @Json(name = "formats") val streamDataFormatPojos: List<StreamDataFormatPojo>?,
    @Json(name = "live") val live: Boolean,
    @Json(name = "timeShift") val timeShift: Boolean?,
    @Json(name = "mimeType") val mimeType: String,
    @Json(name = "status") val status: String,
    @Json(name = "title") val title: String?,
    @Json(name = "url") val url: String,
    @Json(name = "userIp") val userIp: String?
)
