/*
 * Lets a parent edit the child profile picked in the parent panel. The profile selected in
 * ParentPanelMainViewModel is copied into the editable state of AddEditProfileViewModel, and save,
 * delete-profile and delete-PIN requests go to that view model. Each request has a results object
 * with values, error and isLoading flows. The screen merges the loading flags into one overlay and
 * the errors into one error dialog, while three private dialog-flow composables watch the value
 * flows to show success dialogs or leave editing. Editing ends by emitting false into
 * model.isEditingChild.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.collectLatest
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.presentation.components.DefaultDialog
import pl.zalsavan.krainaAbc.presentation.components.DialogHeader
import pl.zalsavan.krainaAbc.presentation.components.DialogState
import pl.zalsavan.krainaAbc.presentation.components.ErrorDialog
import pl.zalsavan.krainaAbc.presentation.components.LoadingScreen
import pl.zalsavan.krainaAbc.presentation.screens.login.rememberIsCompactScreen
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.AddEditProfileViewModel
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.AvatarSelectionDialog
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.BetterAnimatedVisibility
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.EditableProfileState
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.NegativePositiveActionButtons
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.ParentScreenHeaderStyle
import pl.zalsavan.krainaAbc.presentation.theme.HorizontalScreenPadding
import pl.zalsavan.util.compose.collectAsStateLifecycleAware

/**
 * The parent panel view model is passed in, and the edit view model defaults to a Hilt-provided
 * instance scoped to the current navigation entry.
 */
@Composable
fun ParentPanelEditProfileScreen(
    model: ParentPanelMainViewModel,
    editViewModel: AddEditProfileViewModel = hiltViewModel(),
) {
    val showAvatarsDialog = remember { mutableStateOf(false) }
    // The state object is remembered once and shared by the form, the avatar dialog and the
    // profile-loading effect below, so changes from any of them land in the same instance.
    val editState = remember { editViewModel.editableProfileState }
    // Visibility of the delete confirmations starts hidden; the delete buttons in the form call
    // show() on these states.
    val profileDeletedState = remember { DialogState(false) }
    val pinDeletedState = remember { DialogState(false) }
    val addResults = editViewModel.updateProfileResults
    // Errors start as null, so no error dialog appears until the flow emits a non-null error.
    val updateResultsError = addResults.error.collectAsStateLifecycleAware(null)
    val updateResultsLoading = addResults.isLoading.collectAsStateLifecycleAware(false)

    val deleteResults = editViewModel.deleteProfileResults
    val deleteResultsError = deleteResults.error.collectAsStateLifecycleAware(null)
    val deleteResultsLoading = deleteResults.isLoading.collectAsStateLifecycleAware(false)

    val deletePinResults = editViewModel.deletePinResults
    val deleteResultsPinError = deletePinResults.error.collectAsStateLifecycleAware(null)
    val deleteResultsPinLoading = deletePinResults.isLoading.collectAsStateLifecycleAware(false)

    val avatarsResults = editViewModel.avatars.collectAsStateLifecycleAware()

    // True while any of the three requests is running, and drives a single shared loading overlay.
    val isLoading by derivedStateOf {
        deleteResultsLoading.value || updateResultsLoading.value || deleteResultsPinLoading.value
    }
    // The first non-null error wins, in the order delete, update, then PIN. For example, if both
    // the update and the PIN deletion failed, only the update error is shown.
    val error by derivedStateOf {
        deleteResultsError.value ?: updateResultsError.value ?: deleteResultsPinError.value
    }

    // Fills the editable state with the profile selected in the parent panel
    LaunchedEffect(null) {
        // The constant null key starts this collector once for the composition's lifetime. Null
        // selections are skipped, and each new selection overwrites the form fields with that
        // profile's values.
        model.selectedProfile.filterNotNull().collectLatest { profile ->
            editState.overrideValues(EditableProfileState(profile))
        }
    }

    Box(Modifier.fillMaxSize()) {
        ParentPanelEditProfileContent(
            onChangeAvatarClick = { showAvatarsDialog.value = true },
            onNegativeClick = {
                model.isEditingChild.tryEmit(false)
            },
            onPositiveClick = {
                if (editState.validate()) {
                    // Earlier results are reset before the request, so the success and error
                    // collectors react to this save rather than an older one. The request only
                    // runs when validate() accepts the form.
                    addResults.clearValues()
                    addResults.clearErrors()
                    editViewModel.updateProfile()
                }
            },
            editableProfileState = editState,
            deleteProfile = {
                profileDeletedState.show()
            },
            deletePin = {
                pinDeletedState.show()
            }
        )

        // Drawn after the content inside the Box so it sits on top of the form while loading.
        LoadingScreen(isLoading)

        // The avatar picker opens when the change-avatar button sets showAvatarsDialog to true,
        // and it is given the avatar list and the form's avatar field.
        AvatarSelectionDialog(showAvatarsDialog,avatarsResults,editState.avatar)

       UpdateProfilDialogFlow(model,editViewModel)

        DeleteProfileDialogFlow(profileDeletedState,model,editViewModel)

        DeletePinDialogFlow(pinDeletedState,editViewModel)

        // A null error has no message, so the default error text is used instead. Dismissing the
        // dialog asks the view model to clear errors.
        BetterAnimatedVisibility(error != null){
            ErrorDialog(
                message = error?.message ?: stringResource(R.string.message_default_error),
                onDismissRequest = { editViewModel.clearErrors() },
            )
        }
    }
}

/**
 * Reacts to a successful update by showing a confirmation dialog. Closing that dialog leaves edit
 * mode.
 */
@Composable
private fun UpdateProfilDialogFlow(
    model: ParentPanelMainViewModel,
    editViewModel: AddEditProfileViewModel,
){
    val addResults = editViewModel.updateProfileResults
    val addProfileSuccessDialog = remember { DialogState(false) }
    LaunchedEffect(null) {
        // The value is cleared as soon as it arrives, so the same result does not reopen the
        // dialog later.
        addResults.values.filterNotNull().collectLatest {
            addResults.clearValues()
            addProfileSuccessDialog.show()
        }
    }

    DefaultDialog(
        state = addProfileSuccessDialog,
        title = "Zaktualizowano profil",
        onDismissRequest = {
            model.isEditingChild.tryEmit(false)
        }
    )
}

/**
 * Asks for confirmation before deleting the profile. A successful delete leaves edit mode straight
 * away, without a dialog.
 */
@Composable
private fun DeleteProfileDialogFlow(
    profileDeletedState: DialogState,
    model: ParentPanelMainViewModel,
    editViewModel: AddEditProfileViewModel,
){
    val deleteResults = editViewModel.deleteProfileResults
    val deleteProfileSuccessDialog = remember { DialogState(false) }
    LaunchedEffect(null) {
        // Any non-null delete result counts as success; its value is cleared before leaving edit
        // mode.
        deleteResults.values.filterNotNull().collectLatest {
            deleteResults.clearValues()
            model.isEditingChild.tryEmit(false)
        }
    }

    // The confirmation's own state is passed first. The positive action resets old results, starts
    // the deletion and hides the confirmation itself, because ConfirmationDialog only hides on the
    // negative button or header close.
    ConfirmationDialog(
        profileDeletedState,
        stringResource(R.string.profile_delete_confirmation),
        positiveText = stringResource(R.string.yes),
        negativeText = stringResource(R.string.cancel),
        onPositiveClick = {
            deleteResults.clearValues()
            deleteResults.clearErrors()
            editViewModel.deleteProfile()
            profileDeletedState.isVisible = false
        },
    )

    DefaultDialog(
        state = deleteProfileSuccessDialog,
        title = "Usunięto profil",
        onDismissRequest = {
            model.isEditingChild.tryEmit(false)
        }
    )
}

/**
 * Asks for confirmation before removing the PIN. Success shows a dialog with no dismiss action, so
 * the user stays in edit mode.
 */
@Composable
private fun DeletePinDialogFlow(
    pinDeletedState: DialogState,
    editViewModel: AddEditProfileViewModel,
){
    val deletePinResults = editViewModel.deletePinResults
    val pinDeletedSuccessDialog = remember { DialogState(false) }
    LaunchedEffect(null) {
        // Same pattern as the other flows: consume and clear the value, then show the success
        // dialog.
        deletePinResults.values.filterNotNull().collectLatest {
            deletePinResults.clearValues()
            pinDeletedSuccessDialog.show()
        }
    }

    ConfirmationDialog(
        pinDeletedState,
        "Czy na pewno chcesz usunąć PIN?",
        positiveText = stringResource(R.string.yes),
        negativeText = stringResource(R.string.cancel),
        onPositiveClick = {
            deletePinResults.clearValues()
            deletePinResults.clearErrors()
            editViewModel.deletePin()
            pinDeletedState.isVisible = false
        },
    )

    DefaultDialog(
        state = pinDeletedSuccessDialog,
        title = "Usunięto PIN",
    )
}

/**
 * A yes/no dialog that cannot be closed by the back button or a tap outside. It hides only through
 * the header close, the negative button, or the caller's own positive action.
 */
@Composable
fun ConfirmationDialog(
    dialogState: DialogState,
    title: String,
    message: String? = null,
    onPositiveClick: () -> Unit,
    onNegativeClick: (() -> Unit)? = {},
    positiveText: String = stringResource(R.string.next),
    negativeText: String = stringResource(R.string.back),
) {
    DefaultDialog(
        state = dialogState,
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            DialogHeader(
                title = title,
                onDismissRequest = { dialogState.isVisible = false },
            )
            // The message is optional; when it is null, only the title and buttons are shown.
            if (message != null) DefaultText(message, style = TextStyle(textAlign = TextAlign.Center))
            Spacer(Modifier.size(20.dp))
            // The buttons take 85% of the dialog width and scroll vertically when space is short.
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.85f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                NegativePositiveActionButtons(
                    onPositiveClick = onPositiveClick,
                    onNegativeClick = {
                        onNegativeClick?.invoke()
                        dialogState.isVisible = false
                    },
                    positiveText = positiveText,
                    negativeText = negativeText
                )
            }
        }
    }
}

/**
 * Lays out the edit form as two titled cards: account data with avatar and delete actions, then
 * settings with the save and cancel buttons.
 */
@Composable
fun ParentPanelEditProfileContent(
    onChangeAvatarClick: () -> Unit = {},
    onNegativeClick: () -> Unit = {},
    onPositiveClick: () -> Unit = {},
    editableProfileState: EditableProfileState = EditableProfileState(),
    deleteProfile: () -> Unit,
    deletePin: () -> Unit,
) {
    // The compact-layout flag is read once here and passed to both sections, so both cards switch
    // layout together.
    val isCompactScreen = rememberIsCompactScreen().value
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = HorizontalScreenPadding()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.size(30.dp))
        DefaultText("Dane konta:", style = ParentScreenHeaderStyle())
        Spacer(Modifier.size(20.dp))
        Card {
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(20.dp)
            ) {
                // The helper returns a function that is applied to this BoxWithConstraints scope,
                // so it can use the card's measured constraints.
                ParentPanelEditProfileColumnContent(
                    isCompactDesign = isCompactScreen,
                    editableProfileState = editableProfileState,
                    onChangeAvatarClick = onChangeAvatarClick,
                    deleteProfile = deleteProfile,
                    deletePin = deletePin,
                )(this)
            }
        }
        Spacer(Modifier.size(30.dp))
        DefaultText("Ustawienia:", style = ParentScreenHeaderStyle())
        Spacer(Modifier.size(20.dp))
        Card {
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(20.dp)
            ) {
                // The settings section gets the save and cancel callbacks, so the positive and
                // negative buttons live in this second card.
                ParentPanelEditProfileBoxContent(
                    isCompactDesign = isCompactScreen,
                    editableProfileState = editableProfileState,
                    onPositiveClick = onPositiveClick,
                    onNegativeClick = onNegativeClick,
                )(this)
            }
        }
    }
}
