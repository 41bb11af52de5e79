/*
 * Two kinds of content block, each with an id and a title that defaults to empty: one holds a list
 * of videos, the other a single driver video.
 */
package pl.zalsavan.stream.domain.model

import pl.zalsavan.krainaAbc.domain.model.video.Video

sealed class BlockDomainModel {
    data class OccurrencesBlockDomainModel(val id: Int, val title: String = "", val items: List<Video>) :
            BlockDomainModel()

    data class DriverBlockDomainModel(val id: Int, val title: String = "", val driverItem: Video) :
            BlockDomainModel()
}
