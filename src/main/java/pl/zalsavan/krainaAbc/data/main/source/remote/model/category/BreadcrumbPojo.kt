/*
 * Holds one breadcrumb entry as read from JSON, as seven nullable, mutable fields.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.category

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import pl.zalsavan.stream.data.model.ImagePojo

/**
 * Every parameter defaults to null, so the generated adapter can build it through the defaults
 * constructor when keys are missing.
 */
@JsonClass(generateAdapter = true)
data class BreadcrumbPojo(
    @Json(name = "_id")
    var id: Int? = null,
    @Json(name = "type")
    var type: String? = null,
    @Json(name = "title")
    var title: String? = null,
    @Json(name = "url")
    var url: String? = null,
    @Json(name = "image")
    var image: ImagePojo? = null,
    @Json(name = "image_logo")
    var imageLogo: ImagePojo? = null,
    @Json(name = "color")
    var color: String? = null,
)
