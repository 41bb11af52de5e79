/*
 * Click handler object that asks the navigator for the login destination with single-top options.
 */
package pl.zalsavan.krainaAbc.presentation.components

import pl.zalsavan.krainaAbc.navigation.AppDestinations
import pl.zalsavan.krainaAbc.navigation.Navigator

internal class LoginAction(private val navigator: Navigator) : () -> Unit {
    override fun invoke() {
        navigator.navigateTo(AppDestinations.Login, SingleTopOptionsForLogin)
    }
}
