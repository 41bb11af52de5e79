/*
 * Returns the AppColors that `LocalAppColors` supplies where it is read in composition.
 */
package pl.zalsavan.krainaAbc.presentation.theme

import androidx.compose.runtime.Composable

object AppTheme {

    val colors: AppColors
        @Composable
        get() = LocalAppColors.current
}
