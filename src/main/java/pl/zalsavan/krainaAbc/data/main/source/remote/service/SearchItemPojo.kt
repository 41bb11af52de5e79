/*
 * Describes a search result as it appears in JSON, mapping each property to its backend key. Both
 * age flags default to null.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import pl.zalsavan.krainaAbc.data.main.source.remote.model.category.CategoryPojo
import pl.zalsavan.stream.data.model.ImagePojo

/**
 * SearchItemPojoJsonAdapter in this package reads and writes this class.
 */
@JsonClass(generateAdapter = true)
data class SearchItemPojo(
    @Json(name = "_id")
    val id: Int,
    @Json(name = "type")
    val type: String,
    @Json(name = "title")
    val title: String,
    @Json(name = "image")
    val image: ImagePojo?,
    @Json(name = "breadcrumbs")
    val categories: List<CategoryPojo>,
    @Json(name = "target_age_seven_ten")
    val targetAgeSevenTen: Boolean? = null,
    @Json(name = "target_age_three_six")
    val targetAgeThreeSix: Boolean? = null,
)
