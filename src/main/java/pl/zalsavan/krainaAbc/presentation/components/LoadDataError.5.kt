package pl.zalsavan.krainaAbc.presentation.components

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import pl.zalsavan.krainaAbc.presentation.screens.login.deviceAwareValue
import pl.zalsavan.krainaAbc.presentation.screens.player.live.AnimatedImage

// Dialog that, in landscape, shows an animated animal next to the dialog content.
@Composable
fun DefaultDialogWithAnimal(
    state: DialogState,
    model: AnimationImageModel,
    onDismissRequest: () -> Unit = {},
    content: @Composable BoxScope.() -> Unit
) {
    // Keyed on state and onDismissRequest so one lambda is reused across recompositions. Hiding
    // the dialog before the callback means it closes even when the caller's callback does nothing.
    val onDismiss: () -> Unit = remember(state, onDismissRequest) {
        {
            state.isVisible = false
            onDismissRequest()
        }
    }
    // When hidden, nothing is composed in either orientation.
    if (state.isVisible) {
        if (isLandscape()) {
            CustomDialog(
                onDismissRequest = onDismiss
            ) {
                Box(Modifier.fillMaxWidth()) {
                    DialogContainer(
                        modifier = Modifier
                            .fillMaxWidth(0.7f)
                            .align(Alignment.Center)
                    ) {
                        content()
                    }
                    // Drawn after the container in the same Box, so the animal sits on top. The
                    // centred 70% container leaves about 15% on each side, so this 25% image can
                    // overlap the dialog's lower-left corner.
                    AnimatedImage(
                        animation = model.animation,
                        modifier = Modifier
                            .fillMaxWidth(0.25f)
                            .wrapContentHeight()
                            .align(Alignment.BottomStart),
                        alignment = Alignment.BottomStart,
                        contentScale = ContentScale.FillWidth
                    )
                }
            }
        } else {
            // Portrait shows the plain dialog without the animal.
            DefaultDialog(
                state = state,
                onDismissRequest = onDismiss,
                content = content
            )
        }
    }
}

@Composable
private fun DialogContainer(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // The outer padding comes before the caller's modifier, so a fractional width such as 0.7f is
    // taken of the space left inside that padding.
    Surface(
        modifier = Modifier
            .padding(deviceAwareValue(40.dp, 20.dp))
            .animateContentSize()
            .then(modifier),
        shape = RoundedCornerShape(20.dp)
    ) {
        Box(modifier = Modifier
            .padding(
                start = 20.dp,
                top = 24.dp,
                end = 24.dp,
                bottom = 20.dp
            )
        ) {
            content()
        }
    }
}
