package pl.zalsavan.krainaAbc.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.presentation.screens.login.DefaultOutlinedButton
import pl.zalsavan.krainaAbc.presentation.screens.login.ProfileAvatarImageView
import pl.zalsavan.krainaAbc.presentation.screens.login.ProfileTextStyle
import pl.zalsavan.krainaAbc.presentation.screens.login.clickableDebounced
import pl.zalsavan.krainaAbc.presentation.screens.login.deviceAwareValue
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.theme.AppColors
import pl.zalsavan.krainaAbc.isTablet

// PIN dialog: shows the profile, PIN entry, keypad and error area,
// with separate phone and tablet layouts.
@Composable
fun PinEndEdgeDialog(
    state: DialogState = remember { DialogState() },
    onDismissRequest: () -> Unit = {},
    onForgotPassowrd: ((Boolean) -> Unit)?,
    onCheckPin: (Int) -> Unit,
    profile: Profile,
    error: AppError?
){
    val isParent = profile == Profile.parentProfile
    val isForgotPassword = onForgotPassowrd != null
    // The parent profile always gets its own title. Otherwise, a null onForgotPassowrd means a new
    // PIN is being set.
    val title = when {
        isParent -> "Tylko dla rodziców"
        !isForgotPassword -> "Ustal nowy PIN"
        else -> "Podaj proszę PIN"
    }
    val textColor = if (isParent) Color.White else AppColors.blue
    val backgroundColor = if (isParent) AppColors.blue else Color.White
    // Remembered so typed digits survive recomposition of the dialog.
    val pinState = remember { PinState() }
    // Submits the PIN as soon as all digits are entered, then resets the input.
    LaunchedEffect(pinState.pin.value.length) {
        // Submits once the entered length reaches letterCount. The digits are parsed as an Int, so
        // leading zeros are dropped ("0123" becomes 123), and input that does not parse is sent as
        // 0.
        if(pinState.pin.value.length >= pinState.letterCount) {
            onCheckPin(pinState.pin.value.toIntOrNull() ?: 0)
            // Clearing sets the length back to 0, which restarts this effect. The check then
            // fails, so the same PIN is not submitted twice.
            pinState.clear()
        }
    }
    // Keyed on state and onDismissRequest so the same lambda is reused while they are unchanged.
    // It hides the dialog before calling the callback.
    val dismiss = remember(state, onDismissRequest){{
        state.visible = false
        onDismissRequest()
    }}
    // The inverted icon is chosen to match the white background used for non-parent profiles.
    val removeIconId =  if (isParent) R.drawable.ic_backspace else R.drawable.ic_backspace_inverted


    EndEdgeDialog(
        state = state,
        onDismiss = dismiss,
        color = backgroundColor,
    ) {
        // Phone and tablet get different layouts. On phones, PIN, keypad and error sit in one row;
        // on tablets they are stacked.
        if(!isTablet()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.size(20.dp))
                DialogHeader(
                    text = title,
                    style = TextStyle(
                        color = textColor,
                        fontSize = 22.sp,
                        textAlign = TextAlign.Center
                    ),
                    onClick = dismiss,
                    color = textColor
                )
                if (isForgotPassword) {
                    Spacer(Modifier.size(8.dp))
                    // Only the parent profile gets a hint text here. For other profiles the text
                    // is empty, but the spacer above still takes space.
                    DefaultText(
                        text = if (isParent) "Aby kontynować wpisz pin - dostęp tylko dla rodziców" else "",
                        style = TextStyle(color = textColor)
                    )
                }
                Spacer(Modifier.size(20.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    // Each of the three columns in this row has weight 1f, so each gets a third of
                    // the width left after the two 12dp spacers.
                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth(0.6f),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            ProfileAvatarImageView(
                                modifier = Modifier
                                    .fillMaxWidth(.9f),
                                url = profile.avatar?.url
                            )
                            Spacer(Modifier.size(deviceAwareValue(20.dp, 12.dp)))
                            DefaultText(
                                text = profile.name, style = ProfileTextStyle().merge(
                                    TextStyle(
                                        color = textColor
                                    )
                                )
                            )
                        }
                        Spacer(Modifier.size(20.dp))
                        if (isForgotPassword) {
                            DefaultOutlinedButton(
                                text = "Przypomnij PIN",
                                onClick = remember(onForgotPassowrd, isParent) {
                                    forgotPasswordAction(onForgotPassowrd, isParent)
                                },
                                colors = ButtonDefaults.outlinedButtonColors(
                                    backgroundColor = backgroundColor,
                                    contentColor = textColor
                                )
                            )
                        }
                    }
                    Spacer(Modifier.size(12.dp))
                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.Start
                    ) {
                        NumberPinTextBox(
                            modifier = Modifier.fillMaxWidth(), pinState, textColor
                        )
                        val removeIcon = painterResource(removeIconId)
                        Spacer(Modifier.size(20.dp))
                        // The null check is still needed inside, because the content is composed
                        // while visibility animates.
                        AnimatedVisibility(visible = error != null) {
                            error?.let {
                                PinErrorText(error)
                            }

                        }
                        // The backspace icon takes the right-hand third of the column, under the
                        // PIN box.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(1f / 3)
                                .align(Alignment.End)
                                .padding(horizontal = 12.dp, vertical = 8.dp),
                        ) {
                            Icon(
                                painter = removeIcon,
                                contentDescription = null,
                                modifier = Modifier.clickableDebounced(
                                    onClick = remember(pinState) { backspaceAction(pinState) }
                                ),
                                tint = Color.Unspecified
                            )
                        }

                    }
                    Spacer(Modifier.size(12.dp))
                    NumPad(modifier = Modifier.weight(1f), isParent, pinState)
                }
                Spacer(Modifier.size(20.dp))
            }
        }else{
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.size(20.dp))
                DialogHeader(
                    text = title,
                    style = TextStyle(
                        color = textColor,
                        fontSize = 22.sp,
                        textAlign = TextAlign.Center
                    ),
                    onClick = dismiss,
                    color = textColor
                )
                Spacer(Modifier.size(8.dp))
                if (isForgotPassword) {
                    DefaultText(
                        text = if (isParent) "Aby kontynować wpisz pin - dostęp tylko dla rodziców" else "",
                        style = TextStyle(color = textColor)
                    )
                }
                Spacer(Modifier.size(32.dp))
                // The row is fixed at 80dp, and the avatar fills its height, so the row height
                // sets the avatar size on tablets.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(0.6f)
                        .height(80.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    ProfileAvatarImageView(
                        modifier = Modifier
                            .fillMaxHeight(),
                        url = profile.avatar?.url
                    )
                    Spacer(Modifier.size(deviceAwareValue(20.dp, 12.dp)))
                    DefaultText(
                        text = profile.name, style = ProfileTextStyle().merge(
                            TextStyle(
                                color = textColor
                            )
                        )
                    )
                }
                Spacer(Modifier.size(12.dp))
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    NumberPinTextBox(
                        modifier = Modifier.fillMaxWidth(0.6f), pinState, textColor
                    )
                    val removeIcon = painterResource(removeIconId)
                    Spacer(Modifier.size(12.dp))

                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .padding(horizontal = 12.dp, vertical = 8.dp),
                    ) {
                        Icon(
                            painter = removeIcon,
                            contentDescription = null,
                            modifier = Modifier.clickableDebounced(
                                onClick = remember(pinState) { backspaceAction(pinState) }
                            ),
                            tint = Color.Unspecified
                        )
                    }
                }
                Spacer(Modifier.size(20.dp))
                // On tablets the keypad takes half the dialog width. The PIN box above it takes
                // 0.6 of its row.
                NumPad(
                    modifier = Modifier
                        .fillMaxWidth(0.5f),isParent, pinState)
                // Together with the next spacer this leaves 40dp (20dp + 20dp) between the keypad
                // and the error area.
                Spacer(Modifier.size(20.dp))
                Spacer(Modifier.size(20.dp))

                // On tablets the error appears below the keypad, not beside the PIN box as on
                // phones.
                AnimatedVisibility(visible = error != null) {
                    error?.let {
                        PinErrorText(error)
                    }
                }
                // The remind-PIN button is shown only when onForgotPassowrd is given. This is the
                // same condition that selects the "Podaj proszę PIN" title for non-parent
                // profiles.
                if (isForgotPassword) {
                    DefaultOutlinedButton(
                        text = "Przypomnij PIN",
                        onClick = remember(onForgotPassowrd, isParent) {
                            forgotPasswordAction(onForgotPassowrd, isParent)
                        },
                        colors = ButtonDefaults.outlinedButtonColors(
                            backgroundColor = backgroundColor,
                            contentColor = textColor
                        )
                    )
                    Spacer(Modifier.size(20.dp))

                }
            }

        }
        }
    }
