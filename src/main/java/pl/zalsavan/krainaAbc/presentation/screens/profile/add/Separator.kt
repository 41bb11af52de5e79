/*
 * Draws a 1 by 1 dp box filled with AppColors.lightGray.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import pl.zalsavan.krainaAbc.presentation.theme.AppColors

@Composable
fun Separator(modifier: Modifier = Modifier) {
    // The caller's modifier is chained after the fixed size and the background, so it comes after
    // both in the modifier chain.
    Spacer(
        Modifier
            .height(1.dp)
            .width(1.dp)
            .background(AppColors.lightGray)
            .then(modifier),
    )
}
