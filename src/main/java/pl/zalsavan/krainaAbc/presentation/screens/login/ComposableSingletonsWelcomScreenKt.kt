/*
 * Holds one composable lambda, built on first access to the object, that renders the welcome
 * content with two callbacks that do nothing, under a fixed integer key.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint:standard:property-naming")
object ComposableSingletonsWelcomScreen {
    internal val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(649529771, false, @Composable {
            WelcomeContent({}, {})
        }) as Function2<Composer, Int, Unit>
}
