/*
 * Maps a grid index to a content type by looking up the avatar at that index.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import pl.zalsavan.krainaAbc.domain.model.Avatar

private class AvatarItemContentType(
    private val contentType: (Avatar) -> Any?,
    private val items: List<Avatar>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
