/*
 * Describes a website entry from backend JSON and maps it to the domain Website. An entry can
 * embed another entry as its current video, so both parsing and mapping recurse through that
 * chain.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.category

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import pl.zalsavan.stream.data.model.ImagePojo
import pl.zalsavan.krainaAbc.domain.model.AgeCategory
import pl.zalsavan.krainaAbc.domain.model.Website
import pl.zalsavan.stream.data.model.toDomainModel

@JsonClass(generateAdapter = true)
data class WebsitePojo(
    @Json(name = "_id")
    var id: Int,
    @Json(name = "website_id")
    var parentWebsiteId: Int?,
    @Json(name = "title")
    var title: String? = null,
    @Json(name = "lead")
    var lead: String? = null,
    @Json(name = "type")
    var type: String? = null,
    @Json(name = "url")
    var url: String? = null,
    @Json(name = "image")
    var image: ImagePojo? = null,
    @Json(name = "breadcrumbs")
    var categories: List<CategoryPojo>? = emptyList(),
    @Json(name = "current_video")
    var currentVideo: WebsitePojo? = null,
    @Json(name = "target_age_seven_ten")
    val targetAgeSevenTen: Boolean? = null,
    @Json(name = "target_age_three_six")
    val targetAgeThreeSix: Boolean? = null
)

/**
 * Missing title, lead and type become empty strings, only the first breadcrumb supplies the
 * category, and the two age flags combine into one age category; breadcrumbs [A, B] keep only A,
 * and an absent or empty list gives a null category.
 */
fun WebsitePojo.toDomainModel(): Website = Website(
  id = id,
  title = title.orEmpty(),
  lead = lead.orEmpty(),
  type = type.orEmpty(),
  image = image?.toDomainModel(),
  category = categories?.firstOrNull()?.toDomainModel(),
  url = url,
  parentWebsiteId = parentWebsiteId,
  ageCategory = AgeCategory.fromBackendFlags(
      targetAgeThreeSix = targetAgeThreeSix,
      targetAgeSevenTen = targetAgeSevenTen
  ),
  currentVideo = currentVideo?.toDomainModel()
)
