package pl.zalsavan.krainaAbc.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText

// Draws one cell per letter of the pin, each showing a mask character or nothing
// above an underline.
@Composable
private fun NumberPinTextBox(modifier: Modifier = Modifier, state: PinState, contentColor: Color) {
    val pin by state.pin
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The number of cells comes from letterCount, not from the pin's length, so characters
        // beyond letterCount are never shown.
        repeat(state.letterCount) { letterNr ->
            val letter = remember(pin) {
                // Positions past the typed length stay empty. With letterCount 4 and pin "12", the
                // cells show "*", "*", "", "". The digit itself is never drawn.
                pin.getOrNull(letterNr)?.let { "*" } ?: ""
            }

            Box(
                modifier = modifier.weight(1f),
                contentAlignment = Alignment.TopStart,
            ) {
                DefaultText(
                    modifier = Modifier.align(Alignment.Center),
                    text = letter,
                    style = TextStyle(
                        fontSize = 40.sp,
                        color = contentColor,
                    ),
                )

                // The underline spans the full cell width, so empty cells still show where a digit
                // goes.
                Spacer(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(4.dp)
                        .background(contentColor)

                )
            }
        }
    }
}
