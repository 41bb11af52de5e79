/*
 * Sets up the activity's Compose UI and declares the app's navigation graphs. AppState and the URL
 * handler are provided through composition locals that every screen below reads. The root NavHost
 * starts at Splash and nests the login flow. The parent panel and the add-profile wizard each run
 * their own NavController, and the wizard's three steps share one view model. Helpers cover back
 * handling while the search sheet is open, search navigation, post-consent routing and sign-in
 * gates. Others log back stack entries and bundles and check picture-in-picture support.
 */
package pl.zalsavan.krainaAbc

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalUriHandler
import dagger.hilt.android.AndroidEntryPoint
import logcat.logcat
import pl.zalsavan.krainaAbc.app.rememberAppState
import pl.zalsavan.krainaAbc.app.rememberWindowSizeClass
import pl.zalsavan.krainaAbc.presentation.screens.parentpanel.rememberAppUrlOpener
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.launch
import logcat.LogPriority
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.domain.model.category.CategoryType
import pl.zalsavan.krainaAbc.navigation.AppDestinations
import pl.zalsavan.krainaAbc.navigation.Navigator
import pl.zalsavan.krainaAbc.presentation.components.DefaultDialog
import pl.zalsavan.krainaAbc.presentation.screens.categories.list.CategoriesViewModel
import pl.zalsavan.krainaAbc.presentation.screens.login.AuthViewModel
import pl.zalsavan.krainaAbc.presentation.screens.login.AppBackground
import pl.zalsavan.krainaAbc.presentation.screens.parentpanel.ParentPanelBottomNavigation
import pl.zalsavan.krainaAbc.presentation.screens.parentpanel.ParentPanelMainViewModel
import pl.zalsavan.krainaAbc.presentation.screens.player.live.ExtendedModalBottomSheetLayout
import pl.zalsavan.krainaAbc.presentation.screens.player.live.TvScreen
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.AddEditProfileViewModel
import pl.zalsavan.krainaAbc.presentation.screens.websites.list.WebsiteListScreen
import pl.zalsavan.krainaAbc.presentation.theme.AppColors
import pl.zalsavan.krainaAbc.presentation.theme.AppTheme

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logcat { "MainActivity onCreate" }
        // AppState is remembered with the window size class computed from this activity.
        setContent {
            val appState = rememberAppState(
                windowSize = rememberWindowSizeClass(activity = this)
            )
            val appUrlOpener = rememberAppUrlOpener()

            // The providers wrap the theme and all content, so any composable below can read
            // LocalAppState.current. Reading it outside this block fails.
            CompositionLocalProvider(
                LocalAppState provides appState,
                LocalUriHandler provides appUrlOpener,
            ) {
                AppTheme {
                    mainActivityLambda2()
                    GoogleVideoAd()
                }
            }
        }
    }
}

/**
 * This is a static local with no default. A read without a provider throws "AppState not
 * provided".
 */
val LocalAppState: ProvidableCompositionLocal<AppState> =
    staticCompositionLocalOf<AppState> { error("AppState not provided") }

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AppContent() {
    val appState = LocalAppState.current
    // The sheet starts hidden. skipHalfExpanded makes it go straight between hidden and full.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val sheetVisible = sheetState.isVisible
    // The callback is rebuilt only when appState or sheetState changes. hide() suspends, so it is
    // launched in the app scope. The trailing Unit makes the lambda return Unit instead of the
    // Job.
    val onBackPress = remember(appState, sheetState) {
        return@remember {
            appState.coroutineScope.launch {
                sheetState.hide()
            }
            Unit
        }
    }
    DefaultBackHandler(BackNavElement(sheetVisible, onBackPress))
    // While the sheet is visible, the nav controller's own back handling is off, so the back
    // handler above gets the press to close the sheet instead of popping a screen.
    appState.navController.enableOnBackPressed(enabled = !sheetState.isVisible)

    ExtendedModalBottomSheetLayout(
        sheetState = sheetState,
        sheetBackgroundColor = Color.White,
        sheetContentColor = Color.White,
        sheetContent = {
            AppBackground {
                // SearchModalSheetContent returns a composable that is invoked at once.
                SearchModalSheetContent(sheetState, appState)()
            }
        },
        content = {
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                backgroundColor = AppTheme.colors.backgroundPrimary,
                topBar = { AppTopBarContent(appState, sheetState)() },
                content = { AppGraph(appState) }
            )
        }
    )
}

/**
 * Does nothing for a null or blank query, for example "" or "   ". Otherwise it navigates to
 * Search with the raw query first and then suspends until the sheet is hidden.
 */
@OptIn(ExperimentalMaterialApi::class)
internal suspend fun appContentOnSearch(
    appState: AppState,
    sheetState: ModalBottomSheetState,
    query: String?
) {
    query?.takeUnless { it.isBlank() }?.run {
        appState.navigator.navigateTo(AppDestinations.Search.createRoute(query))
        sheetState.hide()
    }
}

//region Graphs
@Composable
fun AppGraph(
    appState: AppState = LocalAppState.current,
    categoriesViewModel: CategoriesViewModel = hiltViewModel(),
    authViewModel: AuthViewModel = hiltViewModel()
) {
    // root modifier with the themed background
    val modifier = Modifier.background(AppTheme.colors.backgroundPrimary)

    // The app starts on Splash. Login is a nested graph entered at LoginEntry (LoginSelectMethod).
    NavHost(
        navController = appState.navigator.navController,
        startDestination = AppDestinations.Splash.route(),
        modifier = modifier,
        builder = {
            // authentication
            navigation(
                startDestination = AppDestinations.LoginSelectMethod.route(),
                route = AppDestinations.Login.route(),
                arguments = AppDestinations.Login.arguments()
            ) {
                // The login screens are registered inside the nested graph, whose entry is
                // LoginSelectMethod.
                appGraphLoginNavGraph(appState)
            }
            composable(route = AppDestinations.Splash.route()) {
                ConsentSplashContent(appState, authViewModel)(it)
            }
            composable(route = AppDestinations.Welcome.route()) {
                WelcomeEntry(appState, it)
            }
            composable(route = AppDestinations.AddProfile.route()) {
                // The add-profile content is drawn only through RestrictedEntry, which receives
                // the shared AuthViewModel.
                RestrictedEntry(authViewModel, it) { AppGraphContent(appState)() }
            }
            composable(route = AppDestinations.SelectProfile.route()) {
                RestrictedProfilesContent(authViewModel, appState)(it)
            }

            composable(route = AppDestinations.Categories.route()) {
                // The category list and category detail receive the same CategoriesViewModel,
                // created once for the whole graph.
                CategoriesListContent(appState, categoriesViewModel)(it)
            }
            composable(
                route = AppDestinations.Category.route(),
                arguments = AppDestinations.Category.arguments()
            ) {
                CategoryDetailContent(appState, categoriesViewModel)(it)
            }
            composable(
                route = AppDestinations.WebsiteDetails.route(),
                arguments = AppDestinations.WebsiteDetails.arguments()
            ) {
                WebsiteDetailsEntry(appState, it)
            }
            composable(
                route = AppDestinations.Search.route(),
                arguments = AppDestinations.Search.arguments()
            ) {
                SearchEntry(appState, it)
            }

            composable(
                route = AppDestinations.Game.route(),
                arguments = AppDestinations.Game.arguments()
            ) {
                GameEntry(appState, it)
            }

            composable(route = AppDestinations.FavList.route()) {
                FavListContent(appState)(it)
            }
            composable(
                route = AppDestinations.ParentPanel.Root.route(),
                arguments = AppDestinations.ParentPanel.Root.arguments()
            ) { backStackEntry ->
                ParentPanelEntry(authViewModel, appState, backStackEntry)
            }

            composable(
                route = AppDestinations.WebView.route(),
                arguments = AppDestinations.WebView.arguments()
            ) {
                WebViewEntry(appState, it)
            }
        }
    )
}

/**
 * Signed-in users go to profile selection and others go to Welcome. Both clear the back stack.
 */
internal fun onWelcomeConsentAccept(appState: AppState, isSignedIn: Boolean) {
    // Navigation is launched in the app-wide scope, so it is not tied to the caller's composition.
    appState.coroutineScope.launch {
        if (isSignedIn) {
            appState.navigator.navigateTo(
                AppDestinations.SelectProfile,
                builder = OnWelcomeConsentAcceptOptions
            )
        } else {
            appState.navigator.navigateTo(
                AppDestinations.Welcome,
                builder = OnWelcomeConsentAcceptOptionsTwo
            )
        }
    }
}

@Composable
fun ParentPanelScreen(
    navBackStackEntry: NavBackStackEntry? = null,
    viewModel: ParentPanelMainViewModel = hiltViewModel()
) {
    // The parent panel gets its own NavController, separate from the app's, so its bottom
    // navigation switches tabs inside this screen only.
    val navController = rememberNavController()
    val navigator = remember { Navigator(navController) }
    val profileId = navBackStackEntry?.arguments?.getString("profile_id")
    if (profileId != null) {
        // This runs during composition, so it is called again on each recomposition while
        // profile_id is present.
        viewModel.selectProfile(profileId)
    }
    // redirect, if given, becomes the panel's start route.
    val redirect = navBackStackEntry?.arguments?.getString("redirect")
    Scaffold(
        bottomBar = { ParentPanelBottomNavigation(navigator.navController) },
        backgroundColor = AppColors.lightGray,
        content = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = it.calculateBottomPadding()),
                contentAlignment = Alignment.TopStart
            ) {
                ParentPanelGraph(
                    navigator = navigator,
                    startDestination = redirect
                )
            }
        }
    )
}

@Composable
private fun ParentPanelGraph(
    appState: AppState = LocalAppState.current,
    navigator: Navigator,
    viewModel: ParentPanelMainViewModel = hiltViewModel(),
    startDestination: String?
) {
    NavHost(
        navController = navigator.navController,
        startDestination = startDestination ?: AppDestinations.ParentPanel.Main.route(),
        builder = {
            composable(route = AppDestinations.ParentPanel.Main.route()) {
                ParentPanelContent(appState, viewModel)(it)
            }
            composable(route = AppDestinations.ParentPanel.Settings.route()) {
                ParentPanelSettingsContent(appState, navigator)(it)
            }
            composable(route = AppDestinations.ParentPanel.Policies.route()) {
                ParentPanelPoliciesContent(appState, navigator)(it)
            }
            composable(route = AppDestinations.ParentPanel.Competitions.route()) {
                ParentPanelCompetitionsContent(appState, navigator)(it)
            }
            composable(route = AppDestinations.ParentPanel.Opinions.route()) {
                mainActivityLambda4(it)
            }
            composable(route = AppDestinations.ParentPanel.Faq.route()) {
                ParentPanelFaqContent(appState, navigator)(it)
            }
        }
    )
}

fun Bundle.debugString(): CharSequence {
    // Builds a string such as {a=1, b=null}, and {} for an empty bundle.
    return keySet().map { it to get(it) }.joinToString(", ", "{", "}") { (key, value) -> "$key=$value" }
}

@Composable
internal fun CategoryScreen(viewModel: CategoriesViewModel, arguments: Bundle?) {
    // A missing "type" argument gives a null type, and so does a key that CategoryType.fromKey
    // returns null for.
    val type = arguments?.getString("type")?.let { CategoryType.fromKey(it) }
    if (type == null) {
        // The exception is only formatted into the log with its stack trace and is never thrown.
        logcat("CategoryScreen", LogPriority.ERROR) {
            IllegalStateException("Mandatory arguments not passed, arguments=${arguments?.debugString()}")
                .stackTraceToString()
        }
    }
    // The six content types share WebsiteListScreen, and CATEGORY_STREAM opens TvScreen. A null
    // type draws nothing.
    when (type) {
        CategoryType.CATEGORY_WEBSITE,
        CategoryType.CATEGORY_STORY,
        CategoryType.CATEGORY_PROGRAM,
        CategoryType.CATEGORY_VIDEO,
        CategoryType.CATEGORY_AUDIO,
        CategoryType.CATEGORY_GAME ->
            WebsiteListScreen(categoriesViewModel = viewModel)
        CategoryType.CATEGORY_STREAM ->
            TvScreen(categoriesViewModel = viewModel)
        else -> { /*no-op*/
        }
    }
}

@Composable
internal fun LogNavBackstackEntryEffect(entry: NavBackStackEntry) {
    // Keyed on the entry id, the effect logs once per back stack entry rather than on every
    // recomposition. Its dispose handler comes from BackstackEntryDisposable.
    DisposableEffect(entry.id) {
        logcat("Navigator", LogPriority.INFO) { "enter composable: ${entry.debugString()}" }
        BackstackEntryDisposable(entry)
    }
}

/**
 * The JvmName is needed because this extension and the function above compile to the same JVM
 * signature, with the receiver becoming the first parameter.
 */
@Composable
@JvmName("logNavBackstackEntryEffectOfReceiver")
internal fun NavBackStackEntry.LogNavBackstackEntryEffect() = LogNavBackstackEntryEffect(this)
//endregion

@Composable
internal fun AddProfileGraph() {
    // The wizard's steps live on this local controller, so stepping through them leaves the app's
    // back stack untouched.
    val localNavController = rememberNavController()
    // The Navigator is not remembered, so a new wrapper is made on each recomposition around the
    // same remembered controller.
    val localNavigator = Navigator(localNavController)
    // One AddEditProfileViewModel is passed to all three steps so that input entered in earlier
    // steps is still there later.
    val sharedViewModel: AddEditProfileViewModel = hiltViewModel()
    NavHost(
        navController = localNavigator.navController,
        startDestination = AppDestinations.AddProfileStep1.route(),
        builder = {
            composable(route = AppDestinations.AddProfileStep1.route()) {
                AddProfileStep1Route(addEditProfileViewModel = sharedViewModel, nestedNavigator = localNavigator)(it)
            }
            composable(route = AppDestinations.AddProfileStep2.route()) {
                AddProfileStep2Route(addEditProfileViewModel = sharedViewModel, nestedNavigator = localNavigator)(it)
            }
            composable(route = AppDestinations.AddProfileStep3.route()) {
                AddProfileStep3Route(addEditProfileViewModel = sharedViewModel, nestedNavigator = localNavigator)(it)
            }
        }
    )
}

fun Fragment.hasPipSupport(): Boolean {
    // This is true only above API 26 (O), so O itself returns false. The device must also report
    // the picture-in-picture feature.
    return Build.VERSION.SDK_INT > Build.VERSION_CODES.O &&
            requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
}

fun Fragment.isInPipMode(): Boolean {
    // This is false below API 24 and when the fragment has no activity.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
            activity?.isInPictureInPictureMode == true
}

@Composable
fun isTablet() = booleanResource(R.bool.is_large)

fun NavBackStackEntry.debugString(): String {
    val id = id
    val route = destination.route
    // These are the destination's declared argument definitions, not the values passed to this
    // entry.
    val arguments = destination.arguments
    val route2 = destination.parent?.route
    // This produces, for example, "NavBackStackEntry: id=…, route=search/{query}, args={…},
    // parent=null" for a top-level destination.
    return "NavBackStackEntry: id=$id, route=$route, args=$arguments, parent=$route2"
}

@Composable
fun RestrictedForSignedIn(
    isSignedIn: Boolean,
    content: @Composable () -> Unit
) {
    // When nobody is signed in, the content is replaced by a dialog. Dismissing it navigates to
    // Categories with RestrictedForSignedInOptions.
    if (!isSignedIn) {
        val navigator = LocalAppState.current.navigator
        // The exception is built only to record a stack trace and the current back stack entry in
        // the log.
        logcat("RestrictedForSignedIn", LogPriority.ERROR) {
            IllegalStateException(
                "RestrictedForSignedIn: isSignedIn=$isSignedIn, " +
                        "currentBackStackEntry=${navigator.getCurrentBackStackEntry()?.debugString()}, "
            ).stackTraceToString()
        }
        DefaultDialog(
            title = stringResource(id = R.string.dialog_title_logout_success),
            message = stringResource(id = R.string.dialog_message_logout_success),
            onDismissRequest = { navigator.navigateTo(AppDestinations.Categories, builder = RestrictedForSignedInOptions) }
        )
    } else {
        content()
    }
}

@Composable
fun RestrictedForNotSignedIn(
    isSignedIn: Boolean,
    content: @Composable () -> Unit
) {
    // When a user is signed in, this is logged as an error and the content is skipped.
    if (isSignedIn) {
        val navigator = LocalAppState.current.navigator
        logcat("RestrictedForNotSignedIn", LogPriority.ERROR) {
            IllegalStateException(
                "RestrictedForNotSignedIn: isSignedIn=$isSignedIn, " +
                        "currentBackStackEntry=${navigator.getCurrentBackStackEntry()?.debugString()}, "
            ).stackTraceToString()
        }
        // Navigation is issued directly from composition, so it is repeated on each recomposition
        // while isSignedIn stays true.
        navigator.navigateTo(AppDestinations.Categories, builder = RestrictedForNotSignedInOptions)
    } else {
        content()
    }
}
