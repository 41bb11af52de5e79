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
                onDismiss = onDismiss,
                onChildForgotPin = {
                    childForgotPin = true
                    parentPinDialogState.isVisible = true
                    checkPinDialogState.isVisible = false
                },
                onInput = {
                    model.checkPin(it, currentProfile.id)
                },
                selectedProfile = currentProfile,
                checkPinError = checkPinError,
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
        onDismiss = onDismiss,
        onChildForgotPin = {
            clearState()
            navigator.navigateTo(AppDestinations.Login)
        },
        onInput = {
            checkParentPinResponse.clearErrors()
            model.checkParentPin(it)
        },
        selectedProfile = Profile.parentProfile,
        checkPinError = checkParentPinError,
    )

    val setChildPinError by setChildPinResponse.error.collectAsState(null)

    if (currentProfile != null) {
        // Earlier result and error are cleared before submitting, so only the new result fires the
        // success collector.
        PinEndEdgeDialog(
            state = setChildPinDialogState,
            onDismiss = onDismiss,
            onChildForgotPin = null,
            onInput = {
                setChildPinResponse.clearValues()
                setChildPinResponse.clearErrors()
                model.setChildPin(it, currentProfile.id)
            },
            selectedProfile = currentProfile,
            checkPinError = setChildPinError,
        )
    }
}
