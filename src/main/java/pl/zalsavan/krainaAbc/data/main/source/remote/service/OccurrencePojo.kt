/*
 * Holds one occurrence as read from JSON, with each property bound to a snake_case key such as
 * date_start. id, dateStart and dateEnd have no defaults, and every other property defaults to
 * null.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import pl.zalsavan.krainaAbc.data.main.source.remote.model.video.ProgramPojo
import pl.zalsavan.stream.data.model.StationPojo

/**
 * With generateAdapter set, Moshi serializes this class through OccurrencePojoJsonAdapter, which
 * depends on the order of the constructor parameters here.
 */
@JsonClass(generateAdapter = true)
data class OccurrencePojo(
    @property:Json(name = "id") var id: String,
    @property:Json(name = "record_id") var recordId: String? = null,
    @property:Json(name = "type") var type: String? = null,
    @property:Json(name = "title") var title: String? = null,
    @property:Json(name = "date_start") var dateStart: Long,
    @property:Json(name = "date_end") var dateEnd: Long,
    @property:Json(name = "duration") var duration: Int? = null,
    @property:Json(name = "station_code") var stationCode: String? = null,
    @property:Json(name = "description") var description: String? = null,
    @property:Json(name = "description_long") var descriptionLong: String? = null,
    @property:Json(name = "program") var program: ProgramPojo? = null,
    @property:Json(name = "station") var station: StationPojo? = null
)
