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

/**
 * The receiver is the phone value: 18.sp.deviceAwareValue(16.sp) is 16sp on tablets.
 */
@Composable
@JvmName("deviceAwareValueOfPhone")
fun <T> T.deviceAwareValue(tablet: T): T = deviceAwareValue(tabletValue = tablet, phoneValue = this)
