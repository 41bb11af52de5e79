/*
 * A parcelable video item whose shared fields are passed up to BaseWebsite, with the color taken
 * from the category's color. If there is no category, the color is null.
 */
package pl.zalsavan.krainaAbc.domain.model.video

import kotlinx.parcelize.Parcelize
import pl.zalsavan.krainaAbc.data.main.source.remote.model.streamsource.VideoData
import pl.zalsavan.krainaAbc.domain.model.AgeCategory
import pl.zalsavan.krainaAbc.domain.model.BaseWebsite
import pl.zalsavan.krainaAbc.domain.model.Image
import pl.zalsavan.krainaAbc.domain.model.category.Category

@Parcelize
data class Video(
    val subtitle: String,
    val duration: Int?,
    val videoData: VideoData,
    override val id: Int,
    override val title: String,
    override val lead: String,
    override val type: String,
    override val image: Image? = null,
    override val category: Category?,
    override val url: String?,
    override val parentWebsiteId: Int?,
    override val ageCategory: AgeCategory,
) : BaseWebsite(
    id = id,
    parentWebsiteId = parentWebsiteId,
    title = title,
    lead = lead,
    type = type,
    url = url,
    image = image,
    color = category?.color,
    category = category,
) {
    /**
     * The output shows only id, type and title, so subtitle, duration, videoData and the other
     * fields never appear in logs.
     */
    override fun toString(): String = "Video(id=$id, type='$type', title='$title')"
}
