/*
 * Holds one category as read from backend JSON: id, type and title are non-null and required,
 * while both images, the animation and the color string may be null or absent.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.category

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import pl.zalsavan.krainaAbc.domain.model.category.CategoryType
import pl.zalsavan.stream.data.model.ImagePojo

@JsonClass(generateAdapter = true)
data class CategoryPojo(
    @Json(name = "_id")
    val id: Int,
    @Json(name = "type")
    val type: CategoryType,
    @Json(name = "title")
    val title: String,
    @Json(name = "image")
    val image: ImagePojo?,
    @Json(name = "image_logo")
    val imageLogo: ImagePojo?,
    @Json(name = "animation")
    val animation: AnimationPojo?,
    @Json(name = "color")
    val color: String?,
)
