/*
 * Click handler object that navigates to SelectProfile with options that pop back to it rather
 * than stacking another copy.
 */
package pl.zalsavan.krainaAbc.presentation.components

import pl.zalsavan.krainaAbc.navigation.AppDestinations
import pl.zalsavan.krainaAbc.navigation.Navigator

internal class SelectProfileAction(private val navigator: Navigator) : () -> Unit {
    override fun invoke() {
        navigator.navigateTo(AppDestinations.SelectProfile, PopToSelectProfileOptions)
    }
}
