/*
 * Maps a parsed search result to the SearchItem domain model, converting the image if present, the
 * first breadcrumb and the two age flags.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.service

import pl.zalsavan.krainaAbc.data.main.source.remote.model.category.toDomainModel
import pl.zalsavan.krainaAbc.domain.model.AgeCategory
import pl.zalsavan.stream.data.model.toDomainModel

fun SearchItemPojo.toDomainModel() = SearchItem(
    id = id,
    type = type,
    title = title,
    image = image?.toDomainModel(),
    category = categories.first().toDomainModel(),
    ageCategory = AgeCategory.fromBackendFlags(
        targetAgeThreeSix = targetAgeThreeSix,
        targetAgeSevenTen = targetAgeSevenTen
    )
)
