/*
 * Holds a driver block read from JSON. The underscore-prefixed id and the type are required, while
 * the title and the item list may be missing.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.block

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import pl.zalsavan.krainaAbc.data.main.source.remote.model.video.VideoPojo

@JsonClass(generateAdapter = true)
data class DriverBlockPojo(
    @property:Json(name = "_id") val id: Int,
    @property:Json(name = "title") val title: String?,
    @property:Json(name = "type") val type: BlockTypeResponse,
    @property:Json(name = "items") val items: List<VideoPojo>?
) : BlockPojo()
