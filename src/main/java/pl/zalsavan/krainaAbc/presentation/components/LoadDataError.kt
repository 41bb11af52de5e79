package pl.zalsavan.krainaAbc.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import pl.zalsavan.krainaAbc.LocalAppState
import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.navigation.AppDestinations
import pl.zalsavan.krainaAbc.presentation.screens.login.ProfilesViewModel
import pl.zalsavan.util.compose.collectAsStateLifecycleAware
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
import pl.zalsavan.krainaAbc.presentation.screens.login.DefaultOutlinedButton
import pl.zalsavan.krainaAbc.presentation.screens.login.ProfileAvatarImageView
import pl.zalsavan.krainaAbc.presentation.screens.login.ProfileTextStyle
import pl.zalsavan.krainaAbc.presentation.screens.login.clickableDebounced
import pl.zalsavan.krainaAbc.presentation.screens.login.deviceAwareValue
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.theme.AppColors
import pl.zalsavan.krainaAbc.isTablet
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import pl.zalsavan.krainaAbc.presentation.screens.player.live.verticalGridItems
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.BetterAnimatedVisibility
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.SelectableNumberButton
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.layout.ContentScale
import pl.zalsavan.krainaAbc.presentation.screens.player.live.AnimatedImage
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.ripple
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import pl.zalsavan.krainaAbc.presentation.screens.player.live.SpeakerIcon
import pl.zalsavan.krainaAbc.presentation.screens.player.live.TtsDecorator

@Suppress("CyclomaticComplexMethod", "LongMethod", "CognitiveComplexMethod")
@Composable
fun PinDialog(
    state: DialogState,
    parentRestricted: Boolean = true,
    model: ProfilesViewModel = hiltViewModel(),
    onSuccess: () -> Unit,
    onDismissRequest: () -> Unit = {},
    profile: Profile? = null,
) {
    // Returning before any remember means hiding drops all local state, so each new display starts
    // again from parentRestricted.
    if (!state.isVisible) return

    val navigator = LocalAppState.current.navigator

    // Remembered once, so later changes to parentRestricted are ignored while the dialog stays
    // shown.
    val parentRestrictedState = remember { mutableStateOf(parentRestricted) }

    var childForgotPin by remember { mutableStateOf(false) }

    val selectedProfile = model.selectedProfile
    val selectedProfileError by selectedProfile.error.collectAsStateLifecycleAware(null)
    // An explicit profile takes precedence over the view model's selected profile.
    val currentProfile = profile ?: selectedProfile.values.collectAsStateLifecycleAware(null).value

    // Exactly one of the child check dialog and the parent dialog starts visible, chosen by
    // parentRestricted.
    val checkPinDialogState = remember { DialogState(!parentRestrictedState.value) }
    val checkPinResponse = model.checkPinResponse
    val setChildPinResponse = model.setChildPinResponse
    val parentPinDialogState = remember { DialogState(parentRestrictedState.value) }
    val checkParentPinResponse = model.checkParentPinResponse
    val setChildPinDialogState = remember { DialogState(false) }
    val checkParentPinError by checkParentPinResponse.error.collectAsState(null)

    // Responses are emptied before hiding so the next display does not start with an earlier
    // result or error.
    val clearState = {
        setChildPinDialogState.isVisible = false
        checkParentPinResponse.clearErrors()
        checkParentPinResponse.clearValues()
        checkPinResponse.clearErrors()
        checkPinResponse.clearValues()
        setChildPinResponse.clearErrors()
        setChildPinResponse.clearValues()
        state.isVisible = false
    }
    val onDismiss = {
        childForgotPin = false
        clearState()
        onDismissRequest()
    }
    val onSuccessWrapper =
        {
            childForgotPin = false
            clearState()
            onSuccess()
        }
    selectedProfileError?.let {
        ErrorDialog(it, onDismiss)
    }

    // Keyed on null, so the collector starts once per display; any non-null result counts as
    // success and closes everything.
    LaunchedEffect(null) {
        setChildPinResponse.values.filterNotNull().collectLatest {
            onSuccessWrapper()
        }
    }

    LaunchedEffect(null) {
        checkPinResponse.values.filterNotNull().collectLatest {
            onSuccessWrapper()
        }
    }

    if (!parentRestrictedState.value) {
        if (currentProfile != null) {
            val checkPinError by checkPinResponse.error.collectAsState(null)
            PinEndEdgeDialog(
                state = checkPinDialogState,
                onDismissRequest = onDismiss,
                onForgotPassowrd = {
                    childForgotPin = true
                    parentPinDialogState.isVisible = true
                    checkPinDialogState.isVisible = false
                },
                onCheckPin = {
                    model.checkPin(it, currentProfile.id)
                },
                profile = currentProfile,
                error = checkPinError,
            )
        }
    }

    // childForgotPin is read through its state, so the branch sees its current value when the
    // parent PIN succeeds.
    LaunchedEffect(null) {
        checkParentPinResponse.values.filterNotNull().collectLatest {
            // After a forgotten child PIN the parent PIN unlocks setting a new child PIN
            if (childForgotPin) {
                parentPinDialogState.isVisible = false
                setChildPinDialogState.isVisible = true
            } else {
                onSuccessWrapper()
            }
        }
    }

    // The parent dialog is always composed; only its DialogState controls whether it shows. Its
    // forgot action leaves for Login instead.
    PinEndEdgeDialog(
        state = parentPinDialogState,
        onDismissRequest = onDismiss,
        onForgotPassowrd = {
            clearState()
            navigator.navigateTo(AppDestinations.Login)
        },
        onCheckPin = {
            checkParentPinResponse.clearErrors()
            model.checkParentPin(it)
        },
        profile = Profile.parentProfile,
        error = checkParentPinError,
    )

    val setChildPinError by setChildPinResponse.error.collectAsState(null)

    if (currentProfile != null) {
        // Earlier result and error are cleared before submitting, so only the new result fires the
        // success collector.
        PinEndEdgeDialog(
            state = setChildPinDialogState,
            onDismissRequest = onDismiss,
            onForgotPassowrd = null,
            onCheckPin = {
                setChildPinResponse.clearValues()
                setChildPinResponse.clearErrors()
                model.setChildPin(it, currentProfile.id)
            },
            profile = currentProfile,
            error = setChildPinError,
        )
    }
}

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
        state.isVisible = false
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
                    title = title,
                    textStyle = TextStyle(
                        color = textColor,
                        fontSize = 22.sp,
                        textAlign = TextAlign.Center
                    ),
                    onDismissRequest = dismiss,
                    contentColor = textColor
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
                                    ForgotPassowrdAction(onForgotPassowrd, isParent)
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
                                ErrorMessageText(error)(this)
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
                                    onClick = remember(pinState) { RemoveLetterAction(pinState) }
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
                    title = title,
                    textStyle = TextStyle(
                        color = textColor,
                        fontSize = 22.sp,
                        textAlign = TextAlign.Center
                    ),
                    onDismissRequest = dismiss,
                    contentColor = textColor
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
                                onClick = remember(pinState) { RemoveLetterActionSecond(pinState) }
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
                        ErrorMessageText(error)(this)
                    }
                }
                // The remind-PIN button is shown only when onForgotPassowrd is given. This is the
                // same condition that selects the "Podaj proszę PIN" title for non-parent
                // profiles.
                if (isForgotPassword) {
                    DefaultOutlinedButton(
                        text = "Przypomnij PIN",
                        onClick = remember(onForgotPassowrd, isParent) {
                            ForgotPassowrdActionSecond(onForgotPassowrd, isParent)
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
        visible = state.isVisible,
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

// Default-styled dialogs: the content is wrapped in a custom dialog with a title header
// and an optional scrollable message.

@Composable
fun DefaultDialog(
    onDismissRequest: () -> Unit = {},
    content: @Composable BoxScope.() -> Unit
) {
    CustomDialog(
        onDismissRequest = onDismissRequest,
    ) {
        DialogContainer(
            content = content
        )
    }
}

@Composable
fun DefaultDialog(
    state: DialogState,
    title: String,
    message: String = "",
    onDismissRequest: () -> Unit = {}
) {
    // Dismissing also hides the dialog through its state
    val onDismiss = remember(onDismissRequest, state) {
        {
            // The caller's callback runs before the state is hidden.
            onDismissRequest()
            state.isVisible = false
        }
    }

    // While hidden, nothing is composed, so the message's scroll position is not kept between
    // showings.
    if (state.isVisible) {
        DefaultDialog(title, message, onDismissRequest = onDismiss)
    }
}

@Composable
fun DefaultDialog(
    title: String,
    message: String = "",
    onDismissRequest: () -> Unit = {},
) {
    // The same callback goes to the dialog and the header, so both ways of closing run identical
    // handling.
    DefaultDialog(onDismissRequest = onDismissRequest) {
        Column {
            DialogHeader(
                title = title,
                onDismissRequest = onDismissRequest,
            )
            // A message that is empty or only whitespace adds neither the spacer nor the scroll
            // column, so the dialog shows just the header.
            message.ifBlank { null }?.also {
                Spacer(modifier = Modifier.size(20.dp))
                // Only the message scrolls; the header stays fixed above it.
                Column(
                    modifier = Modifier.verticalScroll(rememberScrollState())
                ) {
                    DefaultText(
                        text = message,
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        style = TextStyle(
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }
        }
    }
}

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
internal fun DialogContainer(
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

/**
 * Defaults come from string resources; the default dismiss handler does nothing.
 */
@Composable
fun ErrorDialog(
    title: String = stringResource(R.string.dialog_title_error_occurred),
    message: String = stringResource(R.string.message_default_error),
    onDismissRequest: () -> Unit = {}
) {
    // Always passed as open, and no visibility flag is kept here, so hiding the dialog is left to
    // the caller via onDismissRequest.
    DefaultDialogWithAnimal(
        state = DialogState(true),
        model = AnimationImageModel.smallErrorAnimation,
        onDismissRequest = onDismissRequest
    ) {
        Column(
            Modifier
                .fillMaxWidth()
        ) {
            DialogHeader(title = title, onDismissRequest = onDismissRequest)
            Spacer(Modifier.size(20.dp))
            // Only the message scrolls, so a long message stays inside the dialog while the header
            // stays fixed.
            Column(
                Modifier
                    .fillMaxWidth(.85f)
                    .verticalScroll(rememberScrollState())
            ) {
                DefaultText(
                    text = message,
                    style = TextStyle(textAlign = TextAlign.Center)
                )
            }
        }
    }
}

// Shows the error's message, or a default message when the error has none.
@Composable
fun ErrorDialog(error: AppError, onDismissRequest: () -> Unit = {}) {
    // The title never depends on the error.
    ErrorDialog(
        title = stringResource(R.string.dialog_title_error_occurred),
        message = error.message ?: stringResource(R.string.message_default_error),
        onDismissRequest = onDismissRequest
    )
}

// Dialog header: the spoken title centred in the row and a close button at the end.
@Composable
fun DialogHeader(
    title: String,
    textStyle: TextStyle = TextStyle(
        color = AppColors.blue,
        fontSize = 22.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    ),
    onDismissRequest: () -> Unit,
    contentColor: Color = AppColors.blue
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        // Weight 1f gives the title row all the width the close button leaves, so the title is
        // centred in that remaining space rather than across the whole dialog.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            TtsDecorator(text = title) {
                Row(
                    modifier = Modifier.wrapContentWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Icon height follows the font size at 1.2 times, so the default 22 sp gives
                    // 26.4 dp. Using the raw sp number as dp means this height does not follow the
                    // user's font scale.
                    SpeakerIcon(
                        modifier = Modifier.height((textStyle.fontSize.value * 1.2).dp),
                        color = textStyle.color,
                    )
                    Spacer(Modifier.size(10.dp))
                    DefaultText(
                        text = title,
                        style = textStyle
                    )
                    Spacer(Modifier.size(10.dp))
                }
            }
        }
        // This 10 dp gap keeps the close button from touching the title, even when a long title
        // fills its weighted row.
        Spacer(Modifier.size(10.dp))
        Box(
            modifier = Modifier.size(24.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // An unbounded ripple can draw past the 24 dp box, so the press feedback is not
            // clipped to the icon's size.
            val indication = ripple(bounded = false)
            Icon(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .clickableDebounced(
                        role = Role.Button,
                        indication = indication,
                        onClick = onDismissRequest
                    ),
                tint = contentColor
            )
        }
    }
}
