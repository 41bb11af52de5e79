/*
 * Holds one "last visit" entry decoded from JSON by Moshi. Every property is nullable and defaults
 * to null, so an absent key decodes to null instead of failing. Properties typed Any? take
 * whatever JSON value arrives, such as an object, array, string, number or boolean, so their
 * contents must be type-checked before use.
 */
package pl.zalsavan.krainaAbc.data.profiles.source

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import pl.zalsavan.krainaAbc.data.main.source.remote.model.category.CategoryPojo
import pl.zalsavan.stream.data.model.ImagePojo

/**
 * Moshi's code generator builds an adapter for this class at compile time, and each Json name maps
 * a snake_case key to its property.
 */
@JsonClass(generateAdapter = true)
data class LastVisitPojo(
    @Json(name = "auto_description") val autoDescription: Any? = null,
    @Json(name = "breadcrumbs") val breadcrumbs: List<CategoryPojo?>? = null,
    @Json(name = "contents_with_sign_lang") val contentsWithSignLang: Any? = null,
    @Json(name = "contents_with_subs") val contentsWithSubs: Any? = null,
    @Json(name = "current") val current: Boolean? = null,
    @Json(name = "duration") val duration: Int? = null,
    @Json(name = "_id") val id: Int? = null,
    @Json(name = "image") val image: ImagePojo? = null,
    @Json(name = "lead") val lead: String? = null,
    @Json(name = "modify_date") val modifyDate: Long? = null,
    @Json(name = "playable") val playable: Boolean? = null,
    @Json(name = "release_date") val releaseDate: Long? = null,
    @Json(name = "target_age_seven_ten") val targetAgeSevenTen: Any? = null,
    @Json(name = "target_age_three_six") val targetAgeThreeSix: Any? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "type") val type: String? = null,
    @Json(name = "url") val url: String? = null,
    @Json(name = "website_id") val websiteId: Int? = null
)
