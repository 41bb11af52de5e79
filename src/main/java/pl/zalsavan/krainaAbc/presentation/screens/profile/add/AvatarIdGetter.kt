/*
 * Maps an Avatar to its id, usable as a key function.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import pl.zalsavan.krainaAbc.domain.model.Avatar

private object AvatarIdGetter : (Avatar) -> Long {
    override fun invoke(avatar: Avatar): Long = avatar.id
}
