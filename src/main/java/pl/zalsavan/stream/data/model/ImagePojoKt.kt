/*
 * Maps the data-layer pojos to the domain Avatar and Image, copying all four fields one to one,
 * with nullable width and height passed through unchanged.
 */
package pl.zalsavan.stream.data.model

import pl.zalsavan.krainaAbc.domain.model.Avatar
import pl.zalsavan.krainaAbc.domain.model.Image

fun AvatarPojo.toDomainModel(): Avatar =
    Avatar(
        id = id,
        urlPattern = urlPattern,
        width = width,
        height = height,
    )

fun ImagePojo.toDomainModel(): Image =
    Image(
        id = id,
        urlPattern = urlPattern,
        width = width,
        height = height,
    )
