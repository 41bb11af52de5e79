/*
 * Builds the onboarding screen where a user either starts adding a first child profile or skips
 * straight to categories. Tapping the round add button shows PolicyChildDialog, whose callbacks
 * can close everything or swap it for the parent PIN dialog. SetParentPinDialog gathers a PIN and
 * its repetition, sends both to ParentPanelSettingsViewModel, and on the first non-null result
 * runs its success callback, which navigates to AddProfile, and then hides itself. The two dialogs
 * share visibility only through the DialogState objects remembered in AddFirstProfileScreen. The
 * layout switches between a stacked portrait-phone design and a wide row with animals flanking the
 * add button.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.choose

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import pl.zalsavan.krainaAbc.LocalAppState
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.isTablet
import pl.zalsavan.krainaAbc.navigation.AppDestinations
import pl.zalsavan.krainaAbc.presentation.components.DialogHeader
import pl.zalsavan.krainaAbc.presentation.components.DialogState
import pl.zalsavan.krainaAbc.presentation.components.FullScreenDialog
import pl.zalsavan.krainaAbc.presentation.components.isLandscape
import pl.zalsavan.krainaAbc.presentation.screens.login.DefaultButton
import pl.zalsavan.krainaAbc.presentation.screens.login.deviceAwareValue
import pl.zalsavan.krainaAbc.presentation.screens.login.blueButtonColors
import pl.zalsavan.krainaAbc.presentation.screens.login.greenButtonColors
import pl.zalsavan.krainaAbc.presentation.screens.login.rememberIsCompactScreen
import pl.zalsavan.krainaAbc.presentation.screens.parentpanel.PolicyChildDialog
import pl.zalsavan.krainaAbc.presentation.screens.parentpanel.ParentPanelSettingsViewModel
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.PinInput
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.PinState
import pl.zalsavan.krainaAbc.presentation.theme.AppColors
import pl.zalsavan.krainaAbc.presentation.theme.AppTheme
import pl.zalsavan.krainaAbc.presentation.theme.HorizontalScreenPadding
import pl.zalsavan.krainaAbc.presentation.theme.VerticalScreenPadding
import pl.zalsavan.krainaAbc.presentation.theme.MouseMemoirs
import pl.zalsavan.util.compose.collectAsStateLifecycleAware
import pl.zalsavan.krainaAbc.R

/**
 * Full-screen dialog with two PIN fields, composed only while state.isVisible is true. Saving
 * calls model.setParentPin, and the result arrives asynchronously through setParentPinResults.
 * Success and failure are reported only by that flow, never by the click itself.
 */
@Composable
fun SetParentPinDialog(
    state: DialogState,
    onDismissRequest: () -> Unit = { },
    onSuccess: () -> Unit = { },
    model: ParentPanelSettingsViewModel = hiltViewModel(),
) {
    // Read once per composition; it picks the 0.9 or 0.6 column width, the label font sizes and
    // the spacer heights below.
    val isCompactDesign = rememberIsCompactScreen().value
    // Remembered outside the visibility check, so typed digits survive hiding and reopening for as
    // long as this composable stays composed; the validation hook is invoked on every composition
    // from inside apply.
    val pin = remember { PinState(null) }.apply {
        LaunchEffectValidateOnValueChange()
    }
    // Independent state for the confirmation field; it starts empty, so Save stays disabled until
    // both fields hold valid input.
    val repeatedPin = remember { PinState(null) }.apply {
        LaunchEffectValidateOnValueChange()
    }
    val setParentPinResults = model.setParentPinResults
    // Starts as null, so the red error line stays hidden until the view model emits an error.
    val updatePinError by setParentPinResults.error.collectAsStateLifecycleAware(null)
    // Hides the dialog and clears both errors and values so the next showing starts fresh, then
    // notifies the caller last.
    val onDismiss = {
        state.isVisible = false
        setParentPinResults.clearErrors()
        setParentPinResults.clearValues()
        onDismissRequest()
    }
    // The constant key starts this collector once, when the composable enters composition, and
    // never restarts it on recomposition; it sits outside the visibility check, so it keeps
    // listening while the dialog is hidden.
    LaunchedEffect(null) {
        // Cleared (null) values are skipped; every non-null value runs onSuccess before onDismiss,
        // so the caller acts before the results are cleared.
        setParentPinResults.values.filterNotNull().collectLatest {
            onSuccess()
            onDismiss()
        }
    }
    // Everything below is removed from composition when the dialog is hidden; the PIN states and
    // the result collector above are not.
    if (state.isVisible) {
        FullScreenDialog(onDismissRequest = onDismiss) {
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(Color.White)
                        .padding(horizontal = HorizontalScreenPadding(), vertical = 0.dp)
                        .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.size(VerticalScreenPadding()))
                DialogHeader(
                    stringResource(R.string.set_parent_pin_title),
                    onDismissRequest = onDismiss,
                )
                // The form takes 90% of the dialog width on compact screens and 60% otherwise, and
                // its content is aligned to the start.
                Column(
                    modifier =
                        Modifier.fillMaxHeight().fillMaxWidth(
                            if (isCompactDesign) {
                                0.9f
                            } else {
                                0.6f
                            },
                        ),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Spacer(Modifier.size(20.dp))
                    DefaultText(
                        text = stringResource(R.string.set_parent_pin_message),
                        modifier = Modifier.fillMaxWidth(0.9f),
                        style =
                            TextStyle(
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                            ),
                    )

                    // Same compact/regular spacing rule as the other gaps in this form: 20dp on
                    // compact screens, 32dp elsewhere.
                    Spacer(Modifier.size(if (isCompactDesign) 20.dp else 32.dp))

                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        DefaultText(
                            text = "PIN:",
                            style =
                                TextStyle(
                                    fontSize = if (isCompactDesign) 18.sp else 22.sp,
                                    fontWeight = FontWeight.Bold,
                                    lineHeight = 34.sp,
                                ),
                        )

                        Spacer(Modifier.size(4.dp))

                        // The limitation hint sits beside the label in gray, with the same 34sp
                        // line height, so both texts share a baseline rhythm in the Row.
                        DefaultText(
                            text = stringResource(R.string.pin_limitation_description),
                            style =
                                TextStyle(
                                    color = AppColors.Gray,
                                    fontSize = if (isCompactDesign) 18.sp else 22.sp,
                                    lineHeight = 34.sp,
                                ),
                        )
                    }
                    // The first field edits the pin state; validation and its error display are
                    // handled through PinState and PinInput.
                    PinInput(
                        pin = pin,
                        darkTheme = true,
                        modifier = Modifier.fillMaxWidth(),
                        colors =
                            TextFieldDefaults.textFieldColors(
                                textColor = Color.DarkGray,
                                backgroundColor = AppColors.LightGray,
                                cursorColor = AppColors.Blue,
                                focusedIndicatorColor = AppColors.Blue,
                            ),
                    )
                    Spacer(Modifier.size(if (isCompactDesign) 20.dp else 32.dp))
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        DefaultText(
                            text = "Powtórz PIN: ",
                            style =
                                TextStyle(
                                    fontWeight = FontWeight.Bold,
                                    lineHeight = 34.sp,
                                ),
                        )

                        Spacer(Modifier.size(4.dp))

                        DefaultText(
                            text = stringResource(R.string.pin_limitation_description),
                            style =
                                TextStyle(
                                    color = AppColors.Gray,
                                    fontSize = if (isCompactDesign) 18.sp else 22.sp,
                                    lineHeight = 34.sp,
                                ),
                        )
                    }
                    // The confirmation field uses the same colors but its own state, so the two
                    // values are validated separately.
                    PinInput(
                        pin = repeatedPin,
                        darkTheme = true,
                        modifier = Modifier.fillMaxWidth(),
                        colors =
                            TextFieldDefaults.textFieldColors(
                                textColor = Color.DarkGray,
                                backgroundColor = AppColors.LightGray,
                                cursorColor = AppColors.Blue,
                                focusedIndicatorColor = AppColors.Blue,
                            ),
                    )

                    // The error text slides in whenever an error is present; a null message
                    // renders as empty text instead of failing.
                    AnimatedVisibility(
                        visible = updatePinError != null,
                    ) {
                        DefaultText(
                            text = updatePinError?.message.orEmpty(),
                            style = TextStyle(color = Color.Red),
                        )
                    }

                    Spacer(Modifier.size(if (isCompactDesign) 20.dp else 32.dp))
                    // Both fields must be valid and non-empty. The two PINs are not compared here;
                    // both are passed to model.setParentPin as they are.
                    val isSaveEnabled = pin.isErrorOrEmpty.not() &&
                            repeatedPin.isErrorOrEmpty.not()
                    // The click first clears any previous error, which hides the old message
                    // before the new request. Null field values are sent as empty strings.
                    DefaultButton(
                        text = stringResource(R.string.save),
                        onClick = {
                            setParentPinResults.clearErrors()
                            model.setParentPin(pin.value.orEmpty(), repeatedPin.value.orEmpty())
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = isSaveEnabled,
                        colors = blueButtonColors(),
                    )
                    Spacer(Modifier.size(VerticalScreenPadding()))
                }
            }
        }
    }
}

/**
 * Screen that lets the user add the first child profile or skip it.
 */
@Composable
fun AddFirstProfileScreen(state: AppState = LocalAppState.current) {
    // Both dialog states start hidden and are remembered, so their visibility survives
    // recomposition.
    val policyDialogState = remember { DialogState(false) }
    val pinDialogState = remember { DialogState(false) }
    // Keyed on the two states so the same lambda instance is reused across recompositions; it
    // hides both dialogs at once.
    val closeAll = remember(pinDialogState, policyDialogState) {
        {
            pinDialogState.isVisible = false
            policyDialogState.isVisible = false
        }
    }
    // Swaps the policy dialog for the PIN dialog in one step, so the two are never shown together
    // through this path.
    val openPinDialog = remember(pinDialogState, policyDialogState) {
        {
            pinDialogState.isVisible = true
            policyDialogState.isVisible = false
        }
    }
    // Composed outside the Surface, ahead of the content; it is driven entirely by
    // policyDialogState and the two callbacks above.
    PolicyChildDialog(policyDialogState, closeAll, openPinDialog)
    // Used as the PIN dialog's dismiss callback; it hides only the policy dialog, because
    // SetParentPinDialog hides its own state in onDismiss.
    val onDismissPolicy = remember(policyDialogState) {
        { policyDialogState.isVisible = false }
    }

    // Hides the policy dialog and opens AddProfile with an empty navigation options block.
    val onPinSuccess = remember(policyDialogState, state) {
        {
            policyDialogState.isVisible = false
            state.navigator.navigateTo(AppDestinations.AddProfile) { }
        }
    }
    // On success SetParentPinDialog calls onPinSuccess and then its own onDismiss, which calls
    // onDismissPolicy as well; hiding an already hidden dialog changes nothing.
    SetParentPinDialog(pinDialogState, onDismissPolicy, onPinSuccess)

    Surface {
        // Adding a profile shows only the policy dialog; the PIN dialog is reachable from there
        // through openPinDialog.
        val onAddProfile = remember(policyDialogState) { { policyDialogState.isVisible = true } }
        // Skipping goes straight to Categories without showing either dialog.
        val onNotNow = remember(state) { { state.navigator.navigateTo(AppDestinations.Categories) { } } }
        AddFirstProfileScreenContent(onAddProfile, onNotNow)
    }
}

/**
 * Renders the content alone with no-op callbacks, so no view model or navigator is needed.
 */
@Composable
@Preview
private fun AddFirstProfileScreenContentPreview() {
    AppTheme {
        AddFirstProfileScreenContent(onAddProfile = {}, onNotNow = {})
    }
}

/**
 * Stateless layout: every action leaves through the two callbacks, and the only inputs it reads
 * are device orientation and type.
 */
@Composable
internal fun AddFirstProfileScreenContent(
    onAddProfile: () -> Unit,
    onNotNow: () -> Unit,
) {
    // The compact design is used only on a device that is neither in landscape nor a tablet.
    val showCompactDesign = !(isLandscape() || isTablet())
    val verticalPadding = VerticalScreenPadding()
    // BoxWithConstraints supplies maxHeight, which caps the height of the wide animals row.
    BoxWithConstraints {
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(horizontal = HorizontalScreenPadding())
                    .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.size(verticalPadding))

            // The header is limited to one line; deviceAwareValue picks 66sp on phones and 44sp on
            // tablets.
            DefaultText(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = stringResource(R.string.welcome_in_abc_header),
                maxLines = 1,
                style =
                    TextStyle(
                        color = AppColors.Blue,
                        fontSize = deviceAwareValue(phoneValue = 66.sp, tabletValue = 44.sp),
                        fontWeight = FontWeight.Bold,
                        fontFamily = MouseMemoirs,
                        textAlign = TextAlign.Center,
                    ),
            )

            // Phone spacing is larger than tablet spacing here, matching the larger phone font
            // sizes.
            Spacer(modifier = Modifier.size(deviceAwareValue(phoneValue = 52.dp, tabletValue = 32.dp)))
            DefaultText(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = stringResource(R.string.welcome_in_abc_message),
                style =
                    TextStyle(
                        fontSize = deviceAwareValue(phoneValue = 20.sp, tabletValue = 16.sp),
                        textAlign = TextAlign.Center,
                        lineHeight = deviceAwareValue(phoneValue = 34.sp, tabletValue = 28.sp),
                        fontWeight = FontWeight.Medium,
                    ),
            )

            Spacer(modifier = Modifier.size(deviceAwareValue(phoneValue = 52.dp, tabletValue = 32.dp)))

            // The box's maximum height is passed on because the scrolling Column cannot measure a
            // bounded height itself.
            AddProfileWithAnimalsView(showCompactDesign, onAddProfile, this@BoxWithConstraints.maxHeight)

            NotNowButton(onNotNow)

            // Only the compact design shows a single animal under the buttons; the wide design
            // already shows two beside the add button.
            if (showCompactDesign) {
                Spacer(modifier = Modifier.size(deviceAwareValue(phoneValue = 64.dp, tabletValue = 32.dp)))
                AnimalImage(
                    modifier = Modifier
                        .fillMaxWidth(deviceAwareValue(0.4f, 0.8f))
                        .wrapContentHeight()
                        .align(Alignment.CenterHorizontally),
                    res = R.drawable.animal_z,
                )
            }
            Spacer(modifier = Modifier.size(verticalPadding))
        }
    }
}

/**
 * Fixed-text secondary button; light gray background with blue-green content.
 */
@Composable
private fun NotNowButton(onNotNow: () -> Unit) {
    // Landscape always gives 45% width; otherwise deviceAwareValue chooses between 55% and 90%.
    val f = if (isLandscape()) 0.45f else deviceAwareValue(0.55f, 0.9f)
    val modifier1 = Modifier.fillMaxWidth(f)
    DefaultButton(
        text = "Nie teraz",
        onClick = onNotNow,
        modifier = modifier1,
        colors =
            ButtonDefaults.buttonColors(
                backgroundColor = AppColors.LightGray,
                contentColor = AppColors.BlueGreen,
            ),
    )
}

/**
 * In compact mode it shows just the add button and a spacer. Otherwise it shows a row of three
 * equal-weight cells with the button between two animals. The row's height is capped at 70% of
 * maxHeight; for example, a maximum of 800dp gives a 560dp cap.
 */
@Composable
private fun AddProfileWithAnimalsView(
    showCompactDesign: Boolean,
    onAddProfile: () -> Unit,
    maxHeight: Dp,
) {
    if (showCompactDesign) {
        AddProfileView(
            onClick = onAddProfile,
            modifier =
                Modifier
                    .wrapContentWidth()
                    .padding(16.dp),
        )
        Spacer(modifier = Modifier.size(deviceAwareValue(52.dp, 32.dp)))
    } else {
        // Wide layout: animals on both sides of the add button
        val modifier =
            Modifier
                .fillMaxWidth()
                .heightIn(max = maxHeight * 0.7f)
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            modifier = modifier.padding(bottom = 16.dp),
        ) {
            // Each of the three cells gets weight 1, so they split the row width equally, and each
            // image scales to fit its cell.
            AnimalImage(
                modifier = Modifier.weight(1f).fillMaxWidth().wrapContentHeight(),
                res = R.drawable.animal_pelikan,
            )
            AddProfileView(
                onClick = onAddProfile,
                modifier =
                    Modifier
                        .weight(weight = 1f)
                        .wrapContentWidth()
                        .padding(16.dp),
            )
            AnimalImage(
                modifier = Modifier.weight(1f).fillMaxWidth().wrapContentHeight(),
                res = R.drawable.animal_zrebak,
            )
        }
    }
}

/**
 * A circular green button with empty content and a centered label below it. Only the circle reacts
 * to clicks, not the label. The circle is 100dp on phones and 80dp on tablets, with zero content
 * padding.
 */
@Composable
fun AddProfileView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val buttonSize = deviceAwareValue(phoneValue = 100.dp, tabletValue = 80.dp)
        val buttonModifier = Modifier.size(buttonSize)
        DefaultButton(
            onClick = onClick,
            modifier = buttonModifier,
            shape = CircleShape,
            colors = greenButtonColors(),
            contentPadding = PaddingValues(0.dp),
        ) { }

        Spacer(modifier = Modifier.size(22.dp))

        DefaultText(
            text = stringResource(R.string.add_child_profile),
            style = TextStyle(textAlign = TextAlign.Center),
        )
    }
}

/**
 * Decorative drawable: a null content description keeps accessibility services from announcing it,
 * and Fit keeps the aspect ratio within the modifier's bounds.
 */
@Composable
fun AnimalImage(
    modifier: Modifier,
    @DrawableRes res: Int,
) {
    Image(
        painter = painterResource(res),
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Fit,
    )
}
