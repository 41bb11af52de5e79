/*
 * Navigation options block that calls popUpTo with id 0 on the builder it is given.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

import androidx.navigation.NavOptionsBuilder

internal object LiveTvPopUpToOptions : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(
        builder: NavOptionsBuilder,
    ) {
        builder.popUpTo(0)
    }
}
