/*
 * Profile click callback that ignores every click and does nothing.
 */
package pl.zalsavan.krainaAbc.presentation.screens.favList

import pl.zalsavan.krainaAbc.data.profiles.model.Profile

object NoOpProfileClick : (Profile) -> Unit {
    override fun invoke(profile: Profile) = Unit
}
