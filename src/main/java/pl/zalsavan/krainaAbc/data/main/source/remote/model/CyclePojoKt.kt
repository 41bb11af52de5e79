/*
 * Maps a CyclePojo to a domain Cycle, converting the logo only when present and dropping type.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model

import pl.zalsavan.stream.data.model.toDomainModel
import pl.zalsavan.stream.domain.model.Cycle

fun CyclePojo.toDomainModel(): Cycle {
    val logoImage = this.logoImage?.toDomainModel()

    return Cycle(id, logoImage, title)
}
