/*
 * Navigation options that pop up to destination id 0 before navigating.
 */
package pl.zalsavan.krainaAbc

import androidx.navigation.NavOptionsBuilder

internal val RestrictedForSignedInOptions: NavOptionsBuilder.() -> Unit = {
    // Clear back stack
    popUpTo(0)
}
