/*
 * Gives the profile row a leading gap whose width follows the screen-size state.
 */
package pl.zalsavan.krainaAbc.presentation.screens.favList

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Width is 14dp when the state holds true and 32dp otherwise; reading value here recomposes the
 * spacer whenever the state changes.
 */
@Composable
internal fun LazyItemScope.ProfileRowLeadingSpacer(
    isCompactScreenState: State<Boolean>,
) = Spacer(Modifier.width(if (isCompactScreenState.value) 14.dp else 32.dp))
