package pl.zalsavan.krainaAbc.data.main.source.remote.model.category

import pl.zalsavan.krainaAbc.domain.model.AgeCategory
import pl.zalsavan.krainaAbc.domain.model.Website
import pl.zalsavan.stream.data.model.toDomainModel

/**
 * Null text fields become empty strings, but url stays nullable. Only the first breadcrumb becomes
 * parentCategory, and an empty or absent list gives null.
 */
fun WebsitePojo.toDomainModel(): Website = Website(
  id = id,
  title = title.orEmpty(),
  lead = lead.orEmpty(),
  type = type.orEmpty(),
  image = image?.toDomainModel(),
  parentCategory = categories?.firstOrNull()?.toDomainModel(),
  url = url,
  parentWebsiteId = parentWebsiteId,
  ageCategory = AgeCategory.fromBackendFlags(
      targetAgeThreeSix = targetAgeThreeSix,
      targetAgeSevenTen = targetAgeSevenTen
  ),
  currentVideo = currentVideo?.toDomainModel()
)
