/*
 * Common handle that lets callers start any social sign-in flow by calling launch().
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

abstract class SocialLoginLauncher {
    abstract fun launch()
}
