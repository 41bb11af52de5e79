/*
 * Click handler object that asks the navigator to open the favourites list with its single-top
 * options.
 */
package pl.zalsavan.krainaAbc.presentation.components

import pl.zalsavan.krainaAbc.navigation.AppDestinations
import pl.zalsavan.krainaAbc.navigation.Navigator

internal class FavListAction(private val navigator: Navigator) : () -> Unit {
    override fun invoke() {
        navigator.navigateTo(AppDestinations.FavList, SingleTopOptionsForFav)
    }
}
