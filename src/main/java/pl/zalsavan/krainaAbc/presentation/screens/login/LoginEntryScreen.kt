/*
 * Renders the login entry screen and turns its button taps into sign-in requests and navigation.
 * LoginEntryScreen connects the view model, the Facebook and Google launchers and the navigator.
 * It passes plain callbacks to the stateless LoginEntryContent, whose social buttons share their
 * look through SocialMediaButton. A social token goes to the model as a Login event, and each
 * non-null sign-in response then waits for the logged-in flag before the screen navigates with the
 * back stack cleared. Errors from the response resource show in a dialog until clearErrors removes
 * them.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.data.auth.AuthRepository
import pl.zalsavan.krainaAbc.LocalAppState
import pl.zalsavan.krainaAbc.navigation.AppDestinations
import pl.zalsavan.krainaAbc.presentation.components.ErrorDialog
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.Separator
import pl.zalsavan.krainaAbc.presentation.theme.AppColors
import pl.zalsavan.krainaAbc.presentation.theme.AppTheme
import pl.zalsavan.krainaAbc.presentation.theme.HorizontalScreenPadding
import pl.zalsavan.krainaAbc.presentation.theme.VerticalScreenPadding
import pl.zalsavan.util.compose.collectAsStateLifecycleAware

/**
 * Picks size and line height by device type: 28sp with the default line height on phones, 22sp
 * with a 31sp line height on tablets.
 */
@Composable
fun signInHeaderTextStyle() =
    TextStyle(
        color = AppColors.blue,
        fontSize = deviceAwareValue(phoneValue = 28.sp, tabletValue = 22.sp),
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        lineHeight = deviceAwareValue(phoneValue = TextUnit.Unspecified, tabletValue = 31.sp),
    )

@Composable
fun LoginEntryScreen(model: LoginViewModel = hiltViewModel()) {
    val appState = LocalAppState.current
    val navigator = appState.navigator
    // One resource supplies both the response values that drive navigation and the error that
    // drives the dialog.
    val signInResponseResource = model.signInResponseResource
    val signInError by signInResponseResource.error.collectAsStateLifecycleAware()

    // Held as Compose state so the effect below can watch it through snapshotFlow.
    val isLoggedIn by model.isLoggedIn().collectAsStateLifecycleAware()
    // The constant key starts this effect once, when the screen enters composition. Recompositions
    // do not restart it, and it is cancelled when the screen leaves.
    LaunchedEffect(key1 = null) {
        // Read once, before any sign-in from this screen, so a later login cannot change the
        // choice of destination. If the flow ends without a value, this compares as false.
        val wasAlreadySignedIn = model.isLoggedIn().firstOrNull() == true
        // collectLatest cancels the wait for an older response as soon as a newer one arrives.
        signInResponseResource.values.filterNotNull().collectLatest {
            // the response follows the stored tokens, which reach isLoggedIn a moment later
            snapshotFlow { isLoggedIn }.first { it }
            if (isLoggedIn) {
                // A user who was already signed in goes to the parent panel, and a fresh sign-in
                // goes to profile selection.
                if (wasAlreadySignedIn) {
                    navigator.navigateTo(AppDestinations.ParentPanel.Root.createRoute()) {
                        // popUpTo(0) clears the whole back stack, so Back cannot return to the
                        // login screen.
                        popUpTo(0)
                    }
                } else {
                    navigator.navigateTo(AppDestinations.SelectProfile) {
                        popUpTo(0)
                    }
                }
            }
        }
    }

    // Read here because stringResource must be called during composition, not inside the launcher
    // callback.
    val googleId = stringResource(R.string.default_web_client_id)
    // On success, the previous error is cleared first so an old dialog does not stay over the new
    // attempt. Launcher failures are only logged and never reach the dialog.
    val facebookLauncher = rememberFacebookSignInLauncher(
        { accessToken ->
            signInResponseResource.clearErrors()
            model.inputEvent(
                LoginViewModel.AuthEvents.Login(
                    LoginViewModel.LoginInput.Social(
                        AuthRepository.SocialLoginCredentials.FACEBOOK(accessToken)
                    )
                )
            )
        },
        onErrorCallback = { logcat("SocialLogin", LogPriority.ERROR) { it.stackTraceToString() } }
    )

    // Works like the Facebook launcher, but the credentials also carry the web client id read
    // above.
    val googleLauncher = rememberGoogleSignInLauncher(
        { accessToken ->
            signInResponseResource.clearErrors()
            model.inputEvent(
                LoginViewModel.AuthEvents.Login(
                    LoginViewModel.LoginInput.Social(
                        AuthRepository
                            .SocialLoginCredentials
                            .GOOGLE(
                                googleId,
                                accessToken,
                            )
                    )
                )
            )
        },
        onErrorCallback = { logcat("SocialLogin", LogPriority.ERROR) { it.stackTraceToString() } }
    )

    // The Box stacks the error dialog over the content.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier.fillMaxSize()
    ) {
        LoginEntryContent(
            onClose = { navigator.navigateUp() },
            onBasicLogin = { navigator.navigateTo(AppDestinations.BasicLogin) },
            onGoogleLogin = { googleLauncher.launch() },
            onFacebookLogin = { facebookLauncher.launch() },
        )
        // The dialog stays while the error is non-null. Dismissing clears the error, which removes
        // the dialog on the next recomposition.
        signInError?.let { error ->
            ErrorDialog(
                error = error,
                onDismissRequest = { signInResponseResource.clearErrors() }
            )
        }
    }
}

@Preview
@Composable
fun LoginEntryContentPreview() = AppTheme {
    LoginEntryContent(
        onClose = {},
        onBasicLogin = { },
        onGoogleLogin = {},
        onFacebookLogin = {},
    )
}

/**
 * Holds no state and only forwards taps through the callbacks, so the same layout serves both the
 * real screen and the preview.
 */
@Composable
fun LoginEntryContent(
    onClose: () -> Unit,
    onBasicLogin: () -> Unit,
    onGoogleLogin: () -> Unit,
    onFacebookLogin: () -> Unit,
) {
    // Read once and reused for the top and bottom spacers, so both ends get the same gap.
    val verticalPadding = VerticalScreenPadding()
    Surface {
        // Scrolling keeps every button reachable on short screens.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = HorizontalScreenPadding())
        ) {
            Spacer(Modifier.size(verticalPadding))
            CloseIcon(
                modifier = Modifier
                    .align(Alignment.End)
                    .clickableDebounced(onClick = onClose)
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxWidth(fraction = 0.85f)
                    .align(Alignment.CenterHorizontally)
            ) {
                DefaultText(
                    text = "Zaloguj się, aby założyć profil dziecka",
                    style = signInHeaderTextStyle(),
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                )
                // Gaps shrink on tablets: 48dp becomes 36dp here and around the separator, and
                // 40dp becomes 28dp above the illustration.
                Spacer(Modifier.size(deviceAwareValue(phoneValue = 48.dp, tabletValue = 36.dp)))
                GreenButton(
                    text = "Zaloguj kontem TVP",
                    onClick = onBasicLogin,
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(Modifier.size(deviceAwareValue(phoneValue = 48.dp, tabletValue = 36.dp)))
                Separator(Modifier.fillMaxWidth())
                Spacer(Modifier.size(deviceAwareValue(phoneValue = 48.dp, tabletValue = 36.dp)))
                FacebookSocialButton(onFacebookLogin)
                Spacer(Modifier.size(12.dp))
                GoogleSocialButton(onGoogleLogin)
                Spacer(Modifier.size(deviceAwareValue(phoneValue = 40.dp, tabletValue = 28.dp)))
                val illustrationPainter = painterResource(R.drawable.animal_w)
                // ContentScale.Fit scales the whole drawable to the column width, with height
                // following from its aspect ratio.
                Image(
                    painter = illustrationPainter,
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    contentScale = ContentScale.Fit,
                )
                Spacer(Modifier.size(verticalPadding))
            }
        }
    }
}

@Preview
@Composable
fun SocialMediaButtonsPreview() = AppTheme {
    FacebookSocialButton(onClick = {})
    GoogleSocialButton(onClick = {})
}

/**
 * Shared look for social sign-in buttons: full width, 8dp rounded corners, 16dp horizontal padding
 * and a 1dp border drawn in the content color.
 */
@Composable
fun SocialMediaButton(
    text: String,
    leadingIconPainter: Painter? = null,
    trailingIconPainter: Painter? = null,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // contentColor takes the enabled flag, so a disabled button can get another text and border
    // color.
    val textColor by colors.contentColor(enabled)
    // The border follows the current content color
    val border = remember(textColor) {
        derivedStateOf { BorderStroke(1.dp, textColor) }
    }
    DefaultButton(
        text,
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().then(modifier),
        enabled = enabled,
        interactionSource = interactionSource,
        shape = RoundedCornerShape(8.dp),
        border = border.value,
        colors = colors,
        leadingIconPainter = leadingIconPainter,
        trailingIconPainter = trailingIconPainter,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = buttonContentPaddingVertical),
    )
}

@Composable
fun FacebookSocialButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) =
    SocialMediaButton(
        text = "Continue with Facebook",
        leadingIconPainter = painterResource(id = R.drawable.ic_signfb),
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = AppColors.facebookColor,
            contentColor = Color.White,
        ),
        interactionSource = interactionSource,
    )

@Composable
fun GoogleSocialButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) =
    SocialMediaButton(
        text = "Continue with Google",
        leadingIconPainter = painterResource(id = R.drawable.ic_signgoogle),
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.White,
            contentColor = AppColors.darkGray,
        ),
        interactionSource = interactionSource,
    )
