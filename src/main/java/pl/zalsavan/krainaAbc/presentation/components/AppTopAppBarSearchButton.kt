/*
 * Builds the composable content of the top app bar's search action: a full-height tappable box
 * with a centred blue search icon that calls onSearchClick when pressed.
 */
package pl.zalsavan.krainaAbc.presentation.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.Icon
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.presentation.theme.AppColors

/**
 * aspectRatio(1f) after fillMaxHeight makes the width match whatever height the bar gives, so the
 * touch target stays square. The remembered interaction source keeps its identity across
 * recompositions. The unbounded ripple lets the press feedback spread past the box. Role.Button
 * marks the box as a button for accessibility services.
 */
fun AnimatedVisibilityScope.appTopAppBarSearchButton(onSearchClick: () -> Unit): @Composable () -> Unit =
    {
        Box(
            modifier =
                Modifier
                    .fillMaxHeight()
                    .aspectRatio(1f)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false),
                        role = Role.Button,
                        onClick = onSearchClick,
                    ),
            contentAlignment = Alignment.Center,
        ) {
            // The icon is tinted AppColors.blue rather than taking the ambient content colour.
            Icon(
                painter = painterResource(R.drawable.ic_search),
                contentDescription = null,
                tint = AppColors.blue,
            )
        }
    }
