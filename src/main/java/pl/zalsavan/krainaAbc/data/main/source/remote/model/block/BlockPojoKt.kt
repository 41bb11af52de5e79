/*
 * Turns a driver block into its domain form, using only the first video item.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.block

import pl.zalsavan.krainaAbc.data.main.source.remote.model.video.toDomainModel
import pl.zalsavan.krainaAbc.domain.model.video.Video
import pl.zalsavan.stream.domain.model.BlockDomainModel

fun DriverBlockPojo.toDomainModel(): BlockDomainModel.DriverBlockDomainModel? {
    val video: Video? = items?.firstOrNull()?.toDomainModel()
    val title: String = this.title ?: ""

    // Returns null, dropping the block, when there is no first item to map. A missing title
    // becomes an empty string.
    return video?.let { BlockDomainModel.DriverBlockDomainModel(id, title, it) }
}
