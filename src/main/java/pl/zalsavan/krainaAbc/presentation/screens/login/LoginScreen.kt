/*
 * Login form: the user types an e-mail and a password, LoginViewModel receives them, and once a
 * sign-in response arrives and the app reports the user as logged in, navigateAfterLogin moves on.
 * LoginScreen holds the field and view model state and builds the actions. LoginScreenContent
 * draws the form, keeping only password visibility itself. Before each request the screen notes
 * whether any profiles existed, and navigateAfterLogin reads that note later. Sign-in errors show
 * in a dialog and are cleared on dismiss or on a new attempt. Close navigates up, and account
 * creation and password reset open web pages.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.Urls
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.LocalAppState
import pl.zalsavan.krainaAbc.presentation.components.ErrorDialog
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.theme.AppColors
import pl.zalsavan.krainaAbc.presentation.theme.HorizontalScreenPadding
import pl.zalsavan.krainaAbc.presentation.theme.VerticalScreenPadding
import pl.zalsavan.util.compose.collectAsStateLifecycleAware

@Composable
fun LoginScreen(
    model: LoginViewModel = hiltViewModel(),
    profilesViewModel: ProfilesViewModel = hiltViewModel(),
) {
    val navigator = LocalAppState.current.navigator
    val uriHandler = LocalUriHandler.current
    val signInResponseResource = model.signInResponseResource
    val signIn = signInResponseResource.collectAsStateLifecycleAware()
    val isLoggedIn = model.isLoggedIn().collectAsStateLifecycleAware()
    val profiles = profilesViewModel.profiles.collectAsStateLifecycleAware()
    val parentProfile = profilesViewModel.selectedProfile.collectAsStateLifecycleAware()
    // A field that was never typed in (null) shows no error yet.
    val email = remember { TextFieldState(validate = { if (it?.isBlank() == true) "Podaj adres e-mail" else null }) }
    // Same rule as the e-mail: blank text that was typed gives the message, null gives none.
    val password = remember { TextFieldState(validate = { if (it?.isBlank() == true) "Podaj hasło" else null }) }

    // Read when the sign-in is sent: signing in refreshes the profiles before its response is handled.
    val wereAnyProfiles = remember { mutableStateOf(false) }

    // Where there were profiles before signing in, the parent goes to the panel's settings, otherwise
    // on to profile selection.
    LaunchedEffect(key1 = null) {
        // Keyed on null, the collector starts once and runs while the screen is composed;
        // filterNotNull lets only actual responses go on to navigation.
        signInResponseResource.values.filterNotNull().collect {
            // the response follows the stored tokens, which reach isLoggedIn a moment later
            snapshotFlow { isLoggedIn.value }.first { it }
            // Reached only after isLoggedIn has turned true, so the navigation runs with the user
            // logged in.
            navigateAfterLogin(wereAnyProfiles.value, parentProfile, navigator, isLoggedIn)
        }
    }

    Box(contentAlignment = Alignment.TopStart, modifier = Modifier.fillMaxSize()) {
        // The arguments are positional and must keep LoginScreenContent's order: error, dismiss,
        // the two fields, enabled, then four actions. enabled is false while the sign-in loads,
        // which locks the fields.
        LoginScreenContent(
            signIn.error,
            remember(signInResponseResource) { { signInResponseResource.clearErrors() } },
            email,
            password,
            !signIn.isLoading,
            remember(email, password, profiles) {
                // profiles is read when sign-in is pressed, not when this is remembered, so a null
                // or empty list at that moment gives false.
                SignInAction(email, password) { input ->
                    wereAnyProfiles.value = !profiles.value.isNullOrEmpty()
                    // Old errors are cleared before the request goes out, so no stale error dialog
                    // shows while it runs.
                    signInResponseResource.clearErrors()
                    model.inputEvent(LoginViewModel.AuthEvents.Login(input))
                }
            },
            remember(navigator) { OnCloseAction { navigator.navigateUp() } },
            remember(uriHandler) { OnCreateAccountAction { uriHandler.openUri(Urls.SIGN_UP_URL) } },
            remember(uriHandler) { OnResetPasswordAction { uriHandler.openUri(Urls.PASSWORD_RESET) } },
        )
    }
}

@Preview
@Composable
fun LoginScreenContentPreview() = ComposableSingletonsLoginScreen.lambda_1(currentComposer, 0)

@Composable
fun LoginScreenContent(
    error: AppError?,
    onDismissError: () -> Unit,
    email: ValidableState<String?, String?>,
    password: ValidableState<String?, String?>,
    enabled: Boolean,
    onSignIn: () -> Unit,
    onClose: () -> Unit,
    onCreateAccount: () -> Unit,
    onResetPassword: () -> Unit,
) {
    // Taken from the theme and used for both the top and bottom spacers.
    val verticalPadding = VerticalScreenPadding()
    // Starts hidden. remember keeps it across recompositions but not across a configuration
    // change.
    val hidePassword = remember { mutableStateOf(true) }
    // `and` reads every field's validity, so each field's error follows its own value.
    val isSignInEnabled by rememberUpdatedState(enabled and email.isValid and password.isValid)
    Surface {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = HorizontalScreenPadding())
        ) {
            Spacer(Modifier.size(verticalPadding))
            // Pinned to the end edge; the debounced click drops a double tap, so it navigates up
            // once.
            CloseIcon(
                modifier = Modifier
                    .align(Alignment.End)
                    .clickableDebounced(onClick = onClose)
            )
            DefaultText(text = "Zaloguj się kontem TVP", style = signInHeaderTextStyle())
            Spacer(Modifier.size(32.dp))
            // A null value shows as an empty field; the first keystroke stores a string, and only
            // from then on can a blank value produce an error.
            TextFieldWithError(
                value = email.value ?: "",
                onValueChange = { email.value = it },
                modifier = Modifier.fillMaxWidth(),
                hint = "E-mail",
                error = email.error,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                maxLines = 1,
                enabled = enabled,
            )
            Spacer(Modifier.size(16.dp))
            // The keyboard's Done signs in only under the same condition as the button. The
            // visibility toggle is remembered per enabled value and works on the same hidePassword
            // state throughout.
            TextFieldWithError(
                value = password.value ?: "",
                onValueChange = { password.value = it },
                modifier = Modifier.fillMaxWidth(),
                hint = "Hasło",
                error = password.error,
                visualTransformation =
                    if (hidePassword.value) PasswordVisualTransformation() else VisualTransformation.None,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { if (isSignInEnabled) onSignIn() }),
                maxLines = 1,
                enabled = enabled,
                trailingIcon = {
                    IconButton(onClick = remember(enabled) { TogglePasswordVisibility(enabled, hidePassword) }) {
                        VisibilityToggleIcon(hidePassword)
                    }
                },
            )
            Spacer(Modifier.size(8.dp))
            // Right-aligned link; the debounced click opens the reset page once per double tap.
            DefaultText(
                text = "Nie pamiętasz hasła?",
                modifier = Modifier.align(Alignment.End).clickableDebounced(onClick = onResetPassword),
                style = LocalTextStyle.current.copy(color = AppColors.blue),
            )
            Spacer(Modifier.size(32.dp))
            // The check runs at click time, so with an invalid field or a request in flight a tap
            // does nothing, though the button itself stays enabled.
            GreenButton(text = "Zaloguj", onClick = { if (isSignInEnabled) onSignIn() }, modifier = Modifier.fillMaxWidth())
            Spacer(Modifier.size(16.dp))
            // Not gated: account creation stays available while a sign-in is loading.
            WhiteOutlinedButton(text = "Załóż konto", onClick = onCreateAccount, modifier = Modifier.fillMaxWidth())
            Spacer(Modifier.size(verticalPadding))
        }
    }
    // Shown whenever the resource holds an error; dismissing clears that error, which removes the
    // dialog.
    error?.let { ErrorDialog(error = it, onDismissRequest = onDismissError) }
}

@Composable
fun CloseIcon(modifier: Modifier = Modifier) {
    // The 32dp size is added after the caller's modifier, so the caller's padding or alignment
    // applies around it.
    Image(
        painter = painterResource(R.drawable.ic_close),
        contentDescription = "Zamknij",
        modifier = modifier.size(32.dp),
    )
}

/**
 * A text field whose error, when given, shows below it; with no value the hint shows instead.
 */
@Composable
fun TextFieldWithError(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    hint: String? = null,
    error: String? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    maxLines: Int = Int.MAX_VALUE,
    enabled: Boolean = true,
    trailingIcon: (@Composable () -> Unit)? = null,
) {
    // The surrounding text style goes to both the input and its hint, so the two match.
    val textStyle = LocalTextStyle.current
    Column(modifier = modifier) {
        // maxLines of 1 also makes the field single-line, so Enter runs the IME action instead of
        // adding a line.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            textStyle = textStyle,
            placeholder = hint?.let { DefaultTextFieldHint(it, textStyle) },
            trailingIcon = trailingIcon,
            isError = error != null,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = maxLines == 1,
            maxLines = maxLines,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                focusedBorderColor = AppColors.blue,
                unfocusedBorderColor = AppColors.lightBlue3,
            ),
        )
        // error ?: "" gives a non-null message while the text animates out, since visible turns
        // false at the same moment error becomes null.
        AnimatedVisibility(visible = error != null, content = ErrorMessageContent(error ?: ""))
    }
}
