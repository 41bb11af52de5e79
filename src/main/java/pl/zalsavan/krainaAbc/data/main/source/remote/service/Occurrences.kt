/*
 * Wraps a list of domain Occurrence items. totalCount falls back to the item count when its key is
 * absent, and showMore may be null.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import pl.zalsavan.krainaAbc.domain.model.occurrence.Occurrence

@JsonClass(generateAdapter = true)
data class Occurrences(
    @property:Json(name = "items") val items: List<Occurrence>,
    @property:Json(name = "totalCount") val totalCount: Long = items.size.toLong(),
    @property:Json(name = "showMore") val showMore: ShowMore?
)
