/*
 * Callback bound to one avatar that, when invoked, stores that avatar as the selection in the
 * validable avatar state.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import pl.zalsavan.krainaAbc.domain.model.Avatar
import pl.zalsavan.krainaAbc.presentation.screens.login.ValidableState

private class SelectAvatarAction(
    private val selectedAvatar: ValidableState<Avatar, String>,
    private val avatar: Avatar,
) : () -> Unit {
    override fun invoke() {
        selectedAvatar.value = avatar
    }
}
