/*
 * Click handler object that delegates straight to the navigator's navigateUp call.
 */
package pl.zalsavan.krainaAbc.presentation.components

import pl.zalsavan.krainaAbc.navigation.Navigator

internal class NavigateUpAction(private val navigator: Navigator) : () -> Unit {
    override fun invoke() {
        navigator.navigateUp()
    }
}
