/*
 * The screen reads the profile list, the selected profile and an API error from the view model,
 * and merges their loading, refreshing and error flags into one swipe-refresh wrapper around the
 * content. A click on a profile is staged in clickedProfileState. An effect keyed on that click
 * either shows the PIN dialog or asks the view model to select the profile and then clears the
 * click. Selection responses are collected for the screen's lifetime and passed to
 * handleProfileSelection. The avatar and text helpers below pick sizes with deviceAwareValue, one
 * value for tablets and another for phones.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logcat.logcat
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.LocalAppState
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.presentation.components.DialogState
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultImage
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.screens.player.live.TtsDecorator
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.AppSwipeRefresh
import pl.zalsavan.krainaAbc.presentation.theme.AppColors
import pl.zalsavan.krainaAbc.presentation.theme.VerticalScreenPadding
import pl.zalsavan.util.compose.collectAsStateLifecycleAware

/**
 *
 * Composable screen for choosing user profile
 *
 */
@Composable
fun ChooseProfileScreen(
    appState: AppState = LocalAppState.current,
    model: ProfilesViewModel = hiltViewModel(),
) {
    val profilesResource = model.profiles.collectAsStateLifecycleAware()
    val selectedProfileResource = model.selectedProfile.collectAsStateLifecycleAware()

    val apiError by model.apiError.collectAsStateLifecycleAware()
    // Only one error is shown at a time. An error in the profile list wins over one in the
    // selected profile, which in turn wins over the API error.
    val error = profilesResource.error ?: selectedProfileResource.error ?: apiError

    // The screen counts as loading or refreshing whenever either resource is.
    val isLoading = profilesResource.isLoading || selectedProfileResource.isLoading
    val isRefreshing = profilesResource.isRefreshing || selectedProfileResource.isRefreshing
    // Dismissing the error clears all three sources at once, so a lower-priority error is not left
    // behind to appear next.
    val clearErrors = {
        profilesResource.clearErrors()
        selectedProfileResource.clearErrors()
        model.clearErrors()
    }

    // The lambda is rebuilt whenever any of its keys changes. Both refreshes run in order inside
    // one coroutine in the app-wide scope.
    val refreshProfiles = remember(appState, profilesResource, selectedProfileResource) {
        {
            appState.coroutineScope.launch {
                profilesResource.refresh()
                selectedProfileResource.refresh()
            }
        }
    }

    // The parent profile is appended only once the profiles have been loaded
    val filteredProfilesState = remember(profilesResource.value) {
        // For example, a loaded list [A, B] becomes [A, B, parent], while a null value gives an
        // empty list.
        derivedStateOf { profilesResource.value?.plus(Profile.parentProfile) ?: emptyList() }
    }

    val showPinDialog = remember { DialogState(false) }
    // The state object itself is passed to the content and to handleProfileSelection so they can
    // set the click, while the delegate below reads and clears it here.
    val clickedProfileState = remember { mutableStateOf<Profile?>(null) }
    var clickedProfile by clickedProfileState

    // Keyed on a constant, so this collector starts once and survives recompositions. It opens the
    // categories only while no clicked profile is pending, so a PIN-protected profile waiting on
    // its dialog does not leave the screen.
    LaunchedEffect(null) {
        model.selectProfileResponse.collectLatest {
            if(clickedProfile == null){
                handleProfileSelection(it, appState, clickedProfileState)
            }
        }
    }

    // This effect restarts on every change of the click. For a profile with a PIN, it only opens
    // the dialog and leaves the click set. For any other profile, it selects the profile and
    // resets the click to null, and the restart caused by that null does nothing.
    LaunchedEffect(clickedProfile) {
        logcat { "clickedProfile=$clickedProfile" }
        clickedProfile?.let {
            if (it.hasPin) {
                showPinDialog.isVisible = true
                return@LaunchedEffect
            }
            model.selectProfile(it.id)
            clickedProfile = null
        }
    }

    AppSwipeRefresh(
        error = error,
        isRefreshing = isRefreshing,
        isLoading = isLoading,
        onRefresh = { refreshProfiles() },
        onDismissRequest = { clearErrors() }
    )    {
        AppBackground {
            ChooseProfileScreenContent(
                clickedProfileState,
                showPinDialog,
                filteredProfilesState,
                selectedProfileResource, appState,
                model
            )
        }
    }

}

/**
 *
 * Composable used inside [ChooseProfileScreen] body to lay out the profiles relative to the available space
 *
 */
@Composable
internal fun ChooseProfileContent(
    onProfileClick: (Profile) -> Unit,
    profiles: List<Profile>
) {
    // The padding is computed once and used above and below the header.
    val verticalPadding = VerticalScreenPadding()

    BoxWithConstraints {
        val maxWidth = maxWidth
        val maxHeight = maxHeight
        val scrollState = rememberScrollState()
        Column(
            modifier = Modifier.verticalScroll(state = scrollState).fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.size(verticalPadding))
            val s = stringResource(R.string.choose_profile_message)
            TtsDecorator(text = s) {
                ChooseProfileHeader(s)
            }
            Spacer(Modifier.size(verticalPadding))

            // The row takes 80% of the available height, with 8% of the width as padding on each
            // side. For example, a width of 1000 dp gives 80 dp on the left and 80 dp on the
            // right.
            LazyRow(
                modifier = Modifier.fillMaxWidth().height(maxHeight * 0.8F),
                contentPadding = PaddingValues(horizontal = maxWidth * 0.08F),
                horizontalArrangement = Arrangement.Center,
            ) {
                // ProfileListScope builds a list-building function, which is applied at once to
                // this row's LazyListScope. It receives the width as a plain dp number.
                ProfileListScope(profiles, maxWidth.value, onProfileClick)(this)
            }
        }
        Spacer(Modifier.size(verticalPadding))
    }
}

/**
 *
 * Composable used to display profile avatar image
 *
 */
@Composable
fun ProfileAvatarImageView(
    modifier: Modifier = Modifier,
    url: Any?,
    onClick: (() -> Unit)? = null,
) {
    // The circular surface clips the square image below into a round avatar.
    Surface(modifier = modifier, shape = CircleShape) {
        // The aspect ratio of 1 keeps the image square, so the circle is not stretched. A
        // debounced click handler is added only when onClick is not null.
        val clickableModifier = Modifier
            .aspectRatio(1F)
            .let { if (onClick == null) it else it.clickableDebounced { onClick.invoke() } }

        // The default avatar is shown both while the image loads and when loading fails.
        DefaultImage(
            imageModel = url,
            modifier = clickableModifier,
            placeholder = painterResource(R.drawable.ic_default_avatar),
            error = painterResource(R.drawable.ic_default_avatar)
        )
    }
}

/**
 *
 * Composable used to display profile avatar image and profile name
 *
 */
@Composable
fun ProfileAvatarView(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)?,
    name: String,
    imageModel: Any?,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ProfileAvatarImageView(
            modifier = Modifier.fillMaxWidth(),
            url = imageModel,
            onClick = onClick,
        )

        // The gap between avatar and name is 20 dp on tablets and 12 dp on phones.
        Spacer(modifier = Modifier.size(deviceAwareValue(tabletValue = 20.dp, phoneValue = 12.dp)))

        DefaultText(
            text = name,
            style = ProfileTextStyle()
        )
    }
}

/**
 *
 * Returns [TextStyle] for profile name
 *
 */
@Composable
fun ProfileTextStyle(): TextStyle {
    // The name is drawn in bold blue, at 30 sp on tablets and 18 sp on phones.
    return TextStyle(
        color = AppColors.blue,
        fontSize = deviceAwareValue(tabletValue = 30.sp, phoneValue = 18.sp),
        fontWeight = FontWeight.Bold
    )
}
