/*
 * Supplies navigation options that pop the back stack up to destination id 0.
 */
package pl.zalsavan.krainaAbc.screens.categories

import androidx.navigation.NavOptionsBuilder

private object ClearBackStackOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(0)
    }
}
