package pl.zalsavan.krainaAbc.presentation.components

import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import pl.zalsavan.krainaAbc.presentation.screens.player.live.verticalGridItems
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.BetterAnimatedVisibility
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.SelectableNumberButton
import pl.zalsavan.krainaAbc.presentation.theme.AppColors

//region numpad
@Composable
private fun NumPad(
    modifier: Modifier = Modifier,
    isParent: Boolean = false,
    state: PinState = remember { PinState() }
) {

    // The parent pad swaps roles: blue background with white digits, against white with blue-green
    // digits for a child.
    val colors =
        if (!isParent) ButtonDefaults.buttonColors(Color.White, AppColors.BlueGreen)
        else ButtonDefaults.buttonColors(AppColors.Blue, Color.White)


    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 3x3 grid of the digits 1..9
        verticalGridItems(
            (1..9).toList(),
            3,
        ) { number ->
            Box(
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 8.dp)
            ) {
                // Keyed on state and number so each button keeps the same lambda across
                // recompositions and is rebuilt only when either changes. The digit comes from the
                // captured number, not the callback argument.
                val onClick: (Int) -> Unit = remember(state, number) { { state.onNumberClick(number) } }
                SelectableNumberButton(number = number, colors = colors, onClick = onClick)
            }

        }
    }
}
//endregion

//region end edge dialog
@Composable
fun EndEdgeDialog(
    state: DialogState = remember { DialogState() },
    onDismissRequest: () -> Unit = {},
    color: Color = MaterialTheme.colors.surface,
    content: @Composable () -> Unit
) {
    BetterAnimatedVisibility(
        visible = state.isVisible(),
        enter = slideInHorizontally(),
        exit = slideOutHorizontally()
    ) {
        // Keyed on both inputs so a new state or callback is never dropped in favour of a stale
        // one.
        val onOuterDismiss = remember(state, onDismissRequest) {
            {
                // Hide first so the slide-out starts before the caller's callback runs.
                state.hide()
                onDismissRequest()
            }
        }
        FullScreenDialog(
            onDismissRequest = onOuterDismiss
        ) {
            // The inner panel is framed as a flush full-height surface on the end edge
            Surface(
                modifier = Modifier
                    .fillMaxHeight()
                    .align(Alignment.CenterEnd),
                color = color
            ) {
                content()
            }
        }
    }
}
//endregion
