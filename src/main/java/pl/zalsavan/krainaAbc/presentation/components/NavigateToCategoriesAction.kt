/*
 * Click handler object that navigates to categories with options that pop the back stack and
 * launch single top.
 */
package pl.zalsavan.krainaAbc.presentation.components

import pl.zalsavan.krainaAbc.navigation.AppDestinations
import pl.zalsavan.krainaAbc.navigation.Navigator

internal class NavigateToCategoriesAction(private val navigator: Navigator) : () -> Unit {
    override fun invoke() {
        navigator.navigateTo(AppDestinations.Categories, PopToRootSingleTopOptions)
    }
}
