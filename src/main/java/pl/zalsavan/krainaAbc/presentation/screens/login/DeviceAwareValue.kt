package pl.zalsavan.krainaAbc.presentation.screens.login

import androidx.compose.runtime.Composable

import pl.zalsavan.krainaAbc.isTablet

/**
 * The caller evaluates both values; isTablet() only picks which one is returned.
 */
@Composable
fun <T> deviceAwareValue(
    tabletValue: T,
    phoneValue: T
): T = if (isTablet()) tabletValue else phoneValue
