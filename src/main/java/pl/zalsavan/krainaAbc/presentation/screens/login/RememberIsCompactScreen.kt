/*
 * Reports whether the screen should use its compact layout, which is true only on a non-tablet
 * device that is not in landscape.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import pl.zalsavan.krainaAbc.isTablet
import pl.zalsavan.krainaAbc.presentation.components.isLandscape

@Composable
public fun rememberIsCompactScreen(): State<Boolean> {
	val isTablet: Boolean = isTablet()
	val isLandscape: Boolean = isLandscape()
	// Keying remember on both flags rebuilds the state whenever either one changes, so a phone
	// rotated to landscape yields false.
	return remember(isTablet, isLandscape) { derivedStateOf { !isTablet && !isLandscape }}
}
