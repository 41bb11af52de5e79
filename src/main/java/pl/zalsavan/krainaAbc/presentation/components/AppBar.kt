/*
 * Draws the app's top bar with Compose. The first AppTopAppBar reads login state, the selected
 * profile and a debounced navigation back stack. From these it works out whether the back arrow
 * shows and whether the bar runs in a reduced mode. It also owns the PIN and sign-out dialogs, and
 * hands plain values and navigation callbacks to the second, stateless AppTopAppBar. That overload
 * places a left row holding the back arrow and either the logo or the profile, a centre favourites
 * tab, and a right row holding one action button and search; the smaller composables below are the
 * pieces it places.
 */
package pl.zalsavan.krainaAbc.presentation.components

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.TopAppBar
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.flow.debounce
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.navigation.AppDestinations
import pl.zalsavan.krainaAbc.presentation.screens.login.OutlinedGreenButton
import pl.zalsavan.krainaAbc.presentation.screens.login.ProfileAvatarImageView
import pl.zalsavan.krainaAbc.presentation.screens.login.ProfileTextStyle
import pl.zalsavan.krainaAbc.presentation.screens.login.LoginViewModel
import pl.zalsavan.krainaAbc.presentation.screens.login.ProfilesViewModel
import pl.zalsavan.krainaAbc.presentation.screens.parentpanel.ConfirmationDialog
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.theme.AppColors
import pl.zalsavan.krainaAbc.presentation.theme.AppTheme
import pl.zalsavan.krainaAbc.presentation.screens.login.clickableDebounced
import pl.zalsavan.util.compose.collectAsStateLifecycleAware

/**
 * Stateful entry point: gets both view models from Hilt by default, so a caller normally passes
 * only the AppState and the search callback.
 */
@Composable
fun AppTopAppBar(
    appState: AppState,
    onSearchClick: () -> Unit,
    loginViewModel: LoginViewModel = hiltViewModel(),
    profilesViewModel: ProfilesViewModel = hiltViewModel()
) {
    val appBarState = appState.appBarState
    val navigator = appState.navigator
    val isLoggedIn by loginViewModel.isLoggedIn().collectAsStateLifecycleAware()
    val selectedProfile by profilesViewModel.selectedProfile.values.collectAsStateLifecycleAware()
    // debounce(100) passes a back stack entry on only after no newer one arrives for 100 ms, so
    // quick successive navigations redraw the bar once; until the first value arrives the entry is
    // null.
    val currentBackStackEntry by navigator.navController.currentBackStackEntryFlow
        .debounce(100)
        .collectAsStateLifecycleAware(null)

    // Re-read from the NavController each time the current entry changes, because the previous
    // entry is not a flow of its own.
    val previousBackStackEntry =
        remember(currentBackStackEntry, navigator) {
            navigator.navController.previousBackStackEntry
        }
    // The back arrow needs both an entry to return to and a visible bar; on the start screen the
    // previous entry is null, so no arrow appears.
    val isBackIconVisible: Boolean =
        remember(
            appBarState,
            previousBackStackEntry
        ) {
            previousBackStackEntry != null && appBarState.visible
        }

    val portrait = isPortrait()
    // Only the previous entry is a key; the current route is tracked by derivedStateOf.
    val minimalSignedInMode by remember(previousBackStackEntry) {
        derivedStateOf {
            // Kotlin binds && tighter than ||, so this reads: parent panel, or add profile, or
            // (select profile with nothing to go back to), or portrait. For example, a
            // select-profile route with a previous entry in landscape gives false, while any route
            // in portrait gives true. A null route makes the let return null, and the == true
            // turns that into false.
            currentBackStackEntry?.destination?.route?.let { route ->
                route.startsWith(AppDestinations.ParentPanel.Root.path()) ||
                    route.startsWith(AppDestinations.AddProfile.path()) ||
                    route.startsWith(AppDestinations.SelectProfile.path()) &&
                    previousBackStackEntry == null || portrait
            } == true
        }
    }

    // Remembered so the dialog's visibility survives recomposition; it starts hidden and is opened
    // by onParentPanel.
    val showPinDialog = remember { DialogState(false) }
    PinDialog(
        state = showPinDialog,
        onSuccess = {
            val profileId = selectedProfile?.id
            profilesViewModel._selectProfile(Profile.parentProfile.id)
            navigator.navigateTo(
                AppDestinations.ParentPanel.Root.createRoute(profileId)
            ) { launchSingleTop = true }
        },
    )

    // Opened by onSignOut; the dialog itself signs out only when the positive button is pressed.
    val signOutDialogState = remember { DialogState(false) }

    ConfirmationDialog(
        dialogState = signOutDialogState,
        title = stringResource(R.string.sign_out_conformation),
        onPositiveClick = {
            loginViewModel.signOut()
            signOutDialogState.isVisible = false
        },
        positiveText = stringResource(R.string.yes),
        negativeText = stringResource(R.string.cancel)

    )

    // When appBarState.visible turns false the whole bar fades out and collapses vertically,
    // rather than vanishing in one frame.
    AnimatedVisibility(
        visible = appBarState.visible,
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically()
    ) {
        // Every navigation action is built here as a lambda, so the stateless overload never
        // touches the NavController.
        AppTopAppBar(
            minimalSignedInMode = minimalSignedInMode,
            isBackIconVisible = isBackIconVisible,
            modifier = Modifier.height(appBarState.height),
            isLoggedIn = isLoggedIn,
            selectedProfile = selectedProfile,
            onLogoClick = {
                navigator.navController.popBackStack(navigator.navController.graph.startDestinationId, false)
            },
            onBackClick = { navigator.navController.popBackStack() },
            onSearchClick = onSearchClick,
            onParentPanel = {
                if (selectedProfile?.id == Profile.parentProfile.id) {
                    navigator.navigateTo(
                        AppDestinations.ParentPanel.Root.createRoute(selectedProfile?.id)
                    ) { launchSingleTop = true }
                } else {
                    showPinDialog.isVisible = true
                }
            },
            onSignOut = { signOutDialogState.isVisible = true },
            onSignIn = { navigator.navController.navigate(AppDestinations.Login.route()) },
            onProfileClick = { navigator.navController.navigate(AppDestinations.SelectProfile.path()) },
            onFavClick = { navigator.navController.navigate(AppDestinations.FavList.path()) }
        )
    }
}

/**
 * Stateless layout of the bar. minimalSignedInMode hides the favourites tab and search, and
 * changes the action button as set out below.
 */
@Composable
fun AppTopAppBar(
    minimalSignedInMode: Boolean,
    isBackIconVisible: Boolean,
    modifier: Modifier = Modifier,
    isLoggedIn: Boolean,
    selectedProfile: Profile?,
    onLogoClick: () -> Unit,
    onBackClick: () -> Unit,
    onSearchClick: () -> Unit,
    onParentPanel: () -> Unit,
    onSignOut: () -> Unit,
    onSignIn: () -> Unit,
    onProfileClick: () -> Unit,
    onFavClick: () -> Unit,
) {
    TopAppBar(
        modifier = modifier,
        backgroundColor = AppTheme.colors.backgroundPrimary,
        contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp)
    ) {
        // The left and right rows both take weight 1f, so they split the spare width equally and
        // the favourites tab stays in the middle.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AnimatedVisibility(visible = isBackIconVisible) {
                BackButton(onBackClick)
            }
            // The logo shows when logged out or in minimal mode. Otherwise the profile shows, and
            // nothing is drawn if selectedProfile is null.
            val shouldShowLogo = !isLoggedIn || minimalSignedInMode
            if (shouldShowLogo) {
                LogoView(onLogoClick)
            } else {
                selectedProfile?.let {
                    ProfileView(onProfileClick, it)
                }
            }
        }
        // The tab also needs a login, so a logged-out user in full mode gets an empty animated
        // slot here.
        AnimatedVisibility(
            visible = !minimalSignedInMode,
        ) {
            if (isLoggedIn) {
                FavButton(onFavClick)
            }
        }
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Remembered per login and mode pair, so a new lambda is built only when one of those
            // two flags changes.
            val onAction: () -> Unit = remember(isLoggedIn, minimalSignedInMode) {
                // First matching branch wins: minimal and logged in gives sign-out, logged in
                // gives the parent panel, anything else gives sign-in.
                when {
                    minimalSignedInMode && isLoggedIn -> { { onSignOut() } }
                    isLoggedIn -> { { onParentPanel() } }
                    else -> { { onSignIn() } }
                }
            }
            // The labels follow the same branch order as onAction, so the text shown always
            // matches the action the button runs.
            val actionName = remember(isLoggedIn, minimalSignedInMode) {
                when {
                    minimalSignedInMode && isLoggedIn -> "Wyloguj się"
                    isLoggedIn -> "Strefa rodzica"
                    else -> "Zaloguj się"
                }
            }
            // 0.8f leaves a fifth of the bar's height around the button, so it sits inset from the
            // bar's edges.
            OutlinedGreenButton(
                modifier = Modifier
                    .fillMaxHeight(0.8f),
                style = TextStyle(fontWeight = FontWeight.Bold),
                text = actionName,
                onClick = onAction
            )
            Spacer(modifier = Modifier.size(8.dp))
            AnimatedVisibility(visible = !minimalSignedInMode) {
                DefaultIcon(R.drawable.ic_search) {
                    onSearchClick.invoke()
                }
            }
        }
    }
}

/**
 * White shadowed block with an unbounded ripple; clicks go straight to onBackClick.
 */
@Composable
internal fun BackButton(onBackClick: () -> Unit) = Box(
    modifier = Modifier
        .shadow(10.dp)
        .background(Color.White)
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(bounded = false),
            role = Role.Button,
            onClick = onBackClick
        ),
    contentAlignment = Alignment.Center
) {
    // The width is height × 25/43, so on a 56 dp tall bar the icon slot is about 32.6 dp wide; the
    // 10 dp horizontal padding is applied inside that width.
    Icon(
        modifier = Modifier
            .fillMaxHeight()
            .aspectRatio(25 / 43f)
            .padding(horizontal = 10.dp),
        painter = painterResource(id = R.drawable.ic_back),
        tint = AppColors.blue,
        contentDescription = "back"
    )
}

/**
 * Forwards each field of a CombinedClickableConfiguration to Foundation's combinedClickable, so
 * callers can keep click, long-click and double-click settings in one object.
 */
@OptIn(ExperimentalFoundationApi::class)
fun Modifier.combinedClickable(conf: CombinedClickableConfiguration) =
    combinedClickable(
        enabled = conf.enabled,
        onClickLabel = conf.onClickLabel,
        role = conf.role,
        onLongClickLabel = conf.onLongClickLabel,
        onLongClick = conf.onLongClick,
        onDoubleClick = conf.onDoubleClick,
        onClick = conf.onClick,
    )

@Composable
internal fun FavButton(onFavClick: () -> Unit) {
    // Only the bottom corners are rounded, at 50%, so the square tab hangs from the top edge with
    // a round bottom.
    val shape = RoundedCornerShape(bottomEndPercent = 50, bottomStartPercent = 50)
    // The 10 dp bottom padding makes the tab shorter than the bar, and TopStart pins it to the
    // top.
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .padding(bottom = 10.dp)
        ,
        contentAlignment = Alignment.TopStart,
    ) {
        // clip comes before the click modifier, so the click handler is attached inside the
        // rounded shape.
        Surface(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f)
                .clip(shape)
                .clickableDebounced(onClick = { onFavClick() })
            ,
            shape = shape,
            color = AppColors.rosa,
        ) {
            // The stacked paddings add up: 15 dp on top, 25 dp on each side and 25 dp at the
            // bottom.
            Image(
                modifier = Modifier
                    .padding(15.dp)
                    .padding(horizontal = 10.dp)
                    .padding(bottom = 10.dp)
                ,
                painter = painterResource(R.drawable.ic_fav),
                contentDescription = "Fav"
            )
        }
    }
}

/**
 * Tapping the logo runs onLogoClick, which in the stateful overload returns to the start
 * destination.
 */
@Composable
private fun LogoView(onLogoClick: () -> Unit) = Box(
    modifier = Modifier
        .fillMaxHeight()
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(bounded = false),
            role = Role.Button,
            onClick = onLogoClick,
        ),
    contentAlignment = Alignment.Center
) {
    Image(
        modifier = Modifier
            .fillMaxHeight()
            .padding(vertical = 5.dp)
            .padding(horizontal = 10.dp),
        painter = painterResource(id = R.drawable.ic_logo_2),
        contentDescription = "back",

        )
}

/**
 * Avatar and name are placed side by side, and the click is debounced, which guards against a
 * quick double tap.
 */
@Composable
private fun ProfileView(onProfileClick: () -> Unit, it: Profile) = Row(
    modifier = Modifier
        .fillMaxHeight()
        .padding(vertical = 5.dp)
        .padding(horizontal = 10.dp)
        .clickableDebounced(
            role = Role.Button,
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(bounded = false),
            onClick = onProfileClick,
        ),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
) {
    // avatar may be null; its url is then passed on as null.
    ProfileAvatarImageView(
        modifier = Modifier.fillMaxHeight(),
        it.avatar?.url
    )
    Spacer(modifier = Modifier.size(8.dp))
    DefaultText(
        text = it.name,
        style = ProfileTextStyle()
    )
}

/**
 * A tappable icon drawn in its own colours, as tall as the bar.
 */
@Composable
fun DefaultIcon(@DrawableRes iconId: Int, onClick: () -> Unit) = Icon(
    modifier = Modifier
        .fillMaxHeight()
        .aspectRatio(1f)
        .padding(8.dp)
        .clickableDebounced(role = Role.Button, indication = ripple(bounded = false), onClick = onClick),
    painter = painterResource(id = iconId),
    tint = Color.Unspecified,
    contentDescription = null
)
