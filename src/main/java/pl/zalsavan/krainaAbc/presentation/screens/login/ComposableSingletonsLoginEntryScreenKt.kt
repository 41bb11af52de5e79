/*
 * Holds two composable lambdas built once on first access. One renders the login entry content.
 * The other stacks the Facebook and Google social buttons in a Column aligned to top and start,
 * and each button has an empty click handler.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment

@Suppress("ktlint:standard:property-naming")
object ComposableSingletonsLoginEntryScreen {
    internal val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1128400428, false, @Composable {
            // All four arguments are lambdas that do nothing, so no action in the content has any
            // effect.
            LoginEntryContent({}, {}, {}, {})
        }) as Function2<Composer, Int, Unit>

    internal val lambda_2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1091661144, false, @Composable {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                FacebookSocialButton(onClick = {})
                GoogleSocialButton(onClick = {})
            }
        }) as Function2<Composer, Int, Unit>
}
