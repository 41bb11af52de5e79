/*
 * Four values each build, once on first access to the object, a composable lambda that draws one
 * button style labelled with its own name. composableLambdaInstance wraps each block with a fixed
 * integer key and a false tracked flag, and the result is cast to the Function2 of Composer and
 * Int that composable content slots accept.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Keyed composable lambda instances for the button previews.
@Suppress("ktlint:standard:property-naming")
object ComposableSingletonsButtons {
    internal val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            269513639,
            false,
            @Composable {
                // The empty onClick makes a tap do nothing, so only the button's look is shown.
                GreenButton("GreenButton", onClick = {})
            },
        ) as Function2<Composer, Int, Unit>

    internal val lambda_2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -1417815767,
            false,
            @Composable {
                OutlinedGreenButton("OutlinedGreenButton", onClick = {})
            },
        ) as Function2<Composer, Int, Unit>

    internal val lambda_3: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -1599534178,
            false,
            @Composable {
                BlueButton("BlueButton", onClick = {})
            },
        ) as Function2<Composer, Int, Unit>

    internal val lambda_4: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            971004097,
            false,
            @Composable {
                WhiteOutlinedButton("WhiteOutlinedButton", onClick = {})
            },
        ) as Function2<Composer, Int, Unit>
}
