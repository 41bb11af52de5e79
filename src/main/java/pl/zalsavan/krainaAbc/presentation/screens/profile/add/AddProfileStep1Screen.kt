/*
 * The first step of adding a child profile, plus composables the profile forms share: the avatar
 * and name block, the age grid, the PIN choice and field, and the avatar chooser dialog.
 * AddProfileStep1Screen takes the view model's EditableProfileState and the avatars flow. It hands
 * the content a next action built from that state and the nested navigator. A local
 * showAvatarChooser flag is the only link between the change-avatar button and
 * AvatarSelectionDialog: the button's action receives it, and the dialog is composed only while it
 * is true. Callbacks are objects built inside remember, keyed on their inputs, so each keeps one
 * instance across recompositions until a key changes.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Surface
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.domain.model.Avatar
import pl.zalsavan.krainaAbc.navigation.Navigator
import pl.zalsavan.krainaAbc.presentation.components.DialogHeader
import pl.zalsavan.krainaAbc.presentation.screens.login.DefaultButton
import pl.zalsavan.krainaAbc.presentation.screens.login.ErrorMessageContent
import pl.zalsavan.krainaAbc.presentation.screens.login.ProfileAvatarImageView
import pl.zalsavan.krainaAbc.presentation.screens.login.ValidableState
import pl.zalsavan.krainaAbc.presentation.screens.login.clickableDebounced
import pl.zalsavan.krainaAbc.presentation.screens.login.greenButtonColors
import pl.zalsavan.krainaAbc.presentation.screens.login.rememberIsCompactScreen
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.ResourceState
import pl.zalsavan.krainaAbc.presentation.theme.AppColors
import pl.zalsavan.util.compose.collectAsStateLifecycleAware

/**
 * Inclusive range of eight ages; the grid maps index 0 to 3 and index 7 to 10.
 */
private val AGES = 3..10

@Composable
fun AddProfileStep1Screen(addEditProfileViewModel: AddEditProfileViewModel, nestedNavigator: Navigator) {
    // The same EditableProfileState is kept for all steps, so step 2 sees what was entered here.
    val state = remember { addEditProfileViewModel.editableProfileState }
    // Local to this screen and shared by the change-avatar action and the dialog, so closing the
    // dialog just flips it back to false.
    val showAvatarChooser = remember { mutableStateOf(false) }
    // The whole ResourceState, including loading and error, is passed on, so the dialog can show
    // progress or a failure, not just the list.
    val avatars = addEditProfileViewModel.avatars.collectAsStateLifecycleAware()

    Surface {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // Rebuilt only when state or navigator changes; otherwise the same callback instance
            // is passed down on every recomposition.
            AddProfileStep1ScreenContent(
                onNextClick = remember(state, nestedNavigator) { NavigateToStep2IfValid(state, nestedNavigator) },
                state = state,
                onChangeAvatarClick = remember(showAvatarChooser) { OpenAvatarChooserAction(showAvatarChooser) },
                onBackClick = nestedNavigator::navigateUp,
            )
            // Placed after the content inside the same Box; it draws nothing until
            // showAvatarChooser turns true.
            AvatarSelectionDialog(showAvatarChooser, avatars, state.avatar)
        }
    }
}

@Composable
fun AddProfileStep1ScreenContent(
    onNextClick: () -> Unit,
    state: EditableProfileState,
    onChangeAvatarClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
) {
    // Read once per composition here and passed down, so the children all use the same compact or
    // full layout decision.
    val isCompactDesign = rememberIsCompactScreen().value
    BoxWithConstraints {
        ScreenColumn(
            horizontalAlignment = Alignment.CenterHorizontally,
            content = { StepOneColumnContent(isCompactDesign, state, onChangeAvatarClick, this@BoxWithConstraints.maxWidth, onNextClick, onBackClick)(this) },
        )
    }
}

/**
 * The avatar with a button to change it, the child's name, and, when deleteProfile is given, a
 * link that deletes the profile.
 */
@Composable
fun ChangeAvatarView(
    isTablet: Boolean,
    state: EditableProfileState,
    onClickChangeAvatar: () -> Unit,
    maxWidth: Dp,
    deleteProfile: (() -> Unit)? = null,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ProfileAvatarImageView(
            modifier = Modifier.size(minOf(maxWidth * 0.4f, if (isTablet) 120.dp else 180.dp)),
            url = state.avatar.value?.url,
            onClick = onClickChangeAvatar,
        )
        // The empty-string fallback exists only because the message content is built even while it
        // is hidden; it shows only when avatar.error is not null.
        AnimatedVisibility(visible = state.avatar.error != null, content = ErrorMessageContent(state.avatar.error ?: ""))
        Spacer(Modifier.size(12.dp))
        DefaultButton(text = "Zmień avatar", onClick = onClickChangeAvatar, colors = greenButtonColors())
        Spacer(Modifier.size(if (isTablet) 20.dp else 32.dp))
        DefaultText(
            "Imię dziecka:",
            modifier = Modifier.align(Alignment.Start),
            style = SectionHeaderStyle(isTablet),
        )
        TextField(state = state.name, hint = "Wpisz imię")
        // The link appears only when a delete callback is passed; without one, the block ends at
        // the name field.
        deleteProfile?.let { onDelete ->
            Spacer(Modifier.size(12.dp))
            DefaultText(
                text = "Usuń profil",
                modifier = Modifier
                    .align(Alignment.End)
                    .clickableDebounced(onClick = onDelete),
                style = TextStyle(color = AppColors.red),
            )
        }
    }
}

/**
 * A row of age buttons; the chosen one shows selected and is written to selectedAge.
 */
@Composable
fun ColumnScope.AgeInputGrid(isCompactDesign: Boolean, selectedAge: ValidableState<Int?, String?>) {
    DefaultText(
        "Wiek dziecka:",
        modifier = Modifier.align(Alignment.Start),
        style = SectionHeaderStyle(isCompactDesign),
    )
    Spacer(Modifier.size(12.dp))
    LazyVerticalGrid(
        columns = GridCells.Fixed(if (isCompactDesign) 4 else AGES.count()),
        // the screen scrolls this grid as a whole: a lazy grid needs a bounded height inside it
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = LocalConfiguration.current.screenHeightDp.dp)
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        userScrollEnabled = false,
    ) {
        items(AGES.count()) { index ->
            val age = AGES.first + index
            SelectableNumberButton(
                number = age,
                isSelected = remember(age, selectedAge) { IsAgeSelected(age, selectedAge) }(),
                onClick = remember(selectedAge) { SelectAgeAction(selectedAge) },
            )
        }
    }
    // The age's error shows under the grid only while selectedAge.error is not null.
    AnimatedVisibility(visible = selectedAge.error != null, content = ErrorMessageContent(selectedAge.error ?: ""))
}

/**
 * Whether the child gets a PIN; with yes, the PIN field, and, where deletePin is given and the
 * profile has a PIN, a link that deletes it.
 */
@Composable
fun ColumnScope.PinInput(state: EditableProfileState, isTablet: Boolean, deletePin: (() -> Unit)? = null) {
    // keyed on hasPin: an edited profile's values arrive after the form is first shown
    val wantPinState = remember(state.hasPin.value) { mutableStateOf(state.hasPin.value || state.pin.value != null) }
    DefaultText(
        "Czy chcesz ustawić PIN dla dziecka?",
        modifier = Modifier.align(Alignment.Start),
        style = SectionHeaderStyle(isTablet),
    )
    Spacer(Modifier.size(12.dp))
    // onYes and onNo both receive wantPinState, so the yes/no highlight and the PIN section below
    // follow the same state.
    SelectableYesNoButtons(
        isCompactDesign = isTablet,
        isYesSelected = wantPinState.value,
        onYes = remember(wantPinState) { ShowPinEntry(wantPinState) },
        onNo = remember(state, wantPinState) { ClearPinAction(state, wantPinState) },
    )
    // The PIN section is composed only while the toggle says yes.
    AnimatedVisibility(visible = wantPinState.value) {
        PinInputContent(
            isCompactDesign = isTablet,
            canDeletePin = deletePin != null && state.hasPin.value,
            editableProfileState = state,
            deletePin = remember(deletePin) { DeletePinAction(deletePin) },
        )
    }
}

/**
 * A masked four-digit field bound to pin, with pin's error below it; state false makes it read
 * only.
 */
@Composable
fun PinInput(
    pin: ValidableState<String?, String?>,
    modifier: Modifier = Modifier,
    state: Boolean = true,
    darkTheme: Boolean = false,
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(
        textColor = if (darkTheme) Color.White else AppColors.blue,
        backgroundColor = if (darkTheme) AppColors.navy else Color.White,
        cursorColor = if (darkTheme) Color.White else AppColors.blue,
    ),
) {
    // The default colours are computed from darkTheme, because Kotlin default arguments can read
    // earlier parameters: dark uses white text on navy, light uses blue text on white.
    Column(modifier = modifier) {
        TextField(
            value = pin.value.orEmpty(),
            onValueChange = { pin.value = it },
            modifier = Modifier.fillMaxWidth(),
            enabled = state,
            singleLine = true,
            isError = pin.error != null,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            colors = colors,
        )
        AnimatedVisibility(visible = pin.error != null, content = ErrorMessageContent(pin.error ?: ""))
    }
}

@Composable
fun AvatarSelectionDialog(
    showAvatarChooser: MutableState<Boolean>,
    avatars: ResourceState<AppError.Network, List<Avatar>>,
    selectedAvatar: ValidableState<Avatar?, String?>,
) {
    // The Dialog is composed only while the flag is true; setting it false removes the dialog from
    // composition.
    if (showAvatarChooser.value) {
        Dialog(
            onDismissRequest = remember(showAvatarChooser) { AvatarChooserDismiss(showAvatarChooser) },
            content = {
                AvatarSelectionDialogContent(
                    showAvatarChooser,
                    avatars.value.orEmpty(),
                    selectedAvatar,
                    avatars.isLoading,
                    avatars.error,
                    avatars,
                )()
            },
        )
    }
}

/**
 * The avatars in a grid; the chosen one is written to selectedAvatar, and the button closes the
 * chooser.
 */
@Composable
fun AvatarSelection(
    showAvatarChooser: MutableState<Boolean>,
    avatarItems: List<Avatar>,
    selectedAvatar: ValidableState<Avatar?, String?>,
) {
    // One close action serves both the header's dismiss and the confirm button.
    val close = remember(showAvatarChooser) { CloseAvatarChooserAction(showAvatarChooser) }
    Surface(shape = RoundedCornerShape(16.dp)) {
        Column(
            modifier = Modifier.padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            DialogHeader(title = "Wybierz avatar", onDismissRequest = close)
            Spacer(Modifier.size(12.dp))
            LazyVerticalGrid(
                columns = GridCells.Adaptive(96.dp),
                modifier = Modifier.weight(1f, fill = false),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                content = AvatarGridItems(avatarItems, selectedAvatar),
            )
            Spacer(Modifier.size(12.dp))
            DefaultButton(
                text = "Wybierz",
                onClick = close,
                enabled = selectedAvatar.value != null,
                shape = CircleShape,
                colors = greenButtonColors(),
            )
        }
    }
}
