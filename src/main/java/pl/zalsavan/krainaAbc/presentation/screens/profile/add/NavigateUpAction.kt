/*
 * Callback that navigates one step back through the Navigator.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import pl.zalsavan.krainaAbc.navigation.Navigator

class NavigateUpAction(private val navigator: Navigator) : () -> Unit {
    override fun invoke() = navigator.navigateUp()
}
