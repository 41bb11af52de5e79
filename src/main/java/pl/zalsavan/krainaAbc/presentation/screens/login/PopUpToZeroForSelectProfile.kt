/*
 * Navigation options that pop the back stack up to destination id 0.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import androidx.navigation.NavOptionsBuilder

private val PopUpToZeroForSelectProfile: NavOptionsBuilder.() -> Unit = { popUpTo(0) }
