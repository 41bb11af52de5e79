/*
 * Holds one composable lambda, built on first access to the object, that renders the login screen
 * content with empty callbacks and fixed sample inputs.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint:standard:property-naming")
object ComposableSingletonsLoginScreen {
    internal val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            1082297299,
            false,
            @Composable {
                // Passes null as the first argument, two ValidableState instances built from null,
                // and true for the single boolean argument.
                LoginScreenContent(
                    null,
                    {},
                    ValidableState(null),
                    ValidableState(null),
                    true,
                    {},
                    {},
                    {},
                    {},
                )
            },
        ) as Function2<Composer, Int, Unit>
}
