/*
 * Builds the parent panel screen. A swipe-to-refresh container merges the state of three
 * view-model streams: profiles, visits and time spent on activities. Inside it sit a profile
 * picker row with an add-profile control and, below that, either the child details view or the
 * edit view. Tapping a profile goes through the view model's selectProfile. The edit/details
 * switch follows the view model's isEditingChild flow, which the details view sets true and which
 * back presses or leaving composition set false. With no profiles yet, adding a profile first
 * passes a policy dialog and then a parent PIN dialog before navigating to AddProfile.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.launch
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.navigation.AppDestinations
import pl.zalsavan.krainaAbc.presentation.components.DialogState
import pl.zalsavan.krainaAbc.presentation.screens.favList.SelectableProfileRow
import pl.zalsavan.krainaAbc.presentation.screens.login.DefaultButton
import pl.zalsavan.krainaAbc.presentation.screens.login.clickableDebounced
import pl.zalsavan.krainaAbc.presentation.screens.login.greenButtonColors
import pl.zalsavan.krainaAbc.presentation.screens.login.buttonContentPaddingHorizontal
import pl.zalsavan.krainaAbc.presentation.screens.login.rememberIsCompactScreen
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.screens.profile.choose.SetParentPinDialog
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.AppSwipeRefresh
import pl.zalsavan.krainaAbc.presentation.theme.AppColors
import pl.zalsavan.krainaAbc.presentation.theme.VerticalScreenPadding
import pl.zalsavan.util.compose.collectAsStateLifecycleAware

@Composable
fun ParentPanelMainScreen(
    appState: AppState,
    vm: ParentPanelMainViewModel = hiltViewModel()
) {
    // These three holders carry the value, error and loading/refreshing flags together, and they
    // are used as whole objects below. Only the selected profile is unwrapped with a delegate.
    val profiles = vm.profiles.collectAsStateLifecycleAware()
    val visits = vm.visits.collectAsStateLifecycleAware()
    val timeSpentOnActivities = vm.timeSpentOnActivities.collectAsStateLifecycleAware()
    val selectedProfile by vm.selectedProfile.collectAsStateLifecycleAware()
    val controller = rememberNavController()

    AppSwipeRefresh(
        modifier = Modifier.fillMaxSize(),
        error = profiles.error ?: visits.error ?: timeSpentOnActivities.error,
        isRefreshing = profiles.isRefreshing || visits.isRefreshing ||
            timeSpentOnActivities.isRefreshing,
        isLoading = profiles.isLoading || visits.isLoading ||
            timeSpentOnActivities.isLoading,
        onRefresh = {
            appState.coroutineScope.launch {
                // The three refreshes run one after another inside a single coroutine on the
                // app-wide scope. They are not started in parallel.
                profiles.refresh()
                visits.refresh()
                timeSpentOnActivities.refresh()
            }
        },
        onDismissRequest = {
            appState.coroutineScope.launch {
                profiles.clearErrors()
                visits.clearErrors()
                timeSpentOnActivities.clearErrors()
            }
        }
    ) {
        // The dialog states are remembered inside the container content, so visibility survives
        // recomposition. Both start hidden.
        val policyDialogState = remember { DialogState(false) }
        val parentPinDialogState = remember { DialogState(false) }

        // The first callback closes both dialogs. The second hides the policy dialog and shows the
        // PIN dialog, so the PIN step can only be reached through the policy dialog.
        PolicyChildDialog(
            policyDialogState,
            {
                parentPinDialogState.isVisible = false
                policyDialogState.isVisible = false
            },
            {
                parentPinDialogState.isVisible = true
                policyDialogState.isVisible = false
            }
        )

        // After a successful PIN step this navigates to AddProfile. launchSingleTop prevents a
        // second copy of that destination being stacked on top of itself.
        SetParentPinDialog(
            state = parentPinDialogState,
            onSuccess = {
                appState.navigator.navigateTo(AppDestinations.AddProfile) {
                    launchSingleTop = true
                }
            }
        )

        ParentPanelMainScreenContent(
            vm = vm,
            parentPanelMainScreenNavController = controller,
            selectedProfileId = selectedProfile?.id,
            profiles = profiles.value ?: emptyList(),
            onProfileClick = { clicked: Profile -> vm.selectProfile(clicked.id) },
            onAddProfileClick = {
                if (!profiles.value.isNullOrEmpty()) {
                    appState.navigator.navigateTo(AppDestinations.AddProfile) {
                        launchSingleTop = true
                    }
                } else {
                    policyDialogState.isVisible = true
                }
            }
        )
    }
}

@Composable
fun ParentPanelMainScreenContent(
    vm: ParentPanelMainViewModel,
    parentPanelMainScreenNavController: NavHostController,
    selectedProfileId: String?,
    profiles: List<Profile>,
    onProfileClick: (Profile) -> Unit,
    onAddProfileClick: () -> Unit
) {
    val verticalPadding = VerticalScreenPadding()
    val isCompactScreen by rememberIsCompactScreen()
    // The flow value is compared with `== true` below, so null is treated the same as false.
    val isEditingChild by vm.isEditingChild.collectAsStateLifecycleAware()

    // The constant key makes the effect run once per entry into composition. On dispose it resets
    // edit mode, so coming back to this screen shows the details view rather than a stale edit
    // form.
    DisposableEffect(null) {
        onDispose {
            vm.isEditingChild.tryEmit(false)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.size(verticalPadding))

        ProfileSelectionRow(
            profiles = profiles,
            selectedProfileId = selectedProfileId,
            onProfileClick = onProfileClick,
            onAddProfileClick = onAddProfileClick
        )

        Spacer(modifier = Modifier.width(if (isCompactScreen) 20.dp else 36.dp))

        // The handler is enabled only while editing. A back press then leaves edit mode instead of
        // the screen, and in details mode back falls through to normal handling.
        BackHandler(enabled = isEditingChild == true) {
            vm.isEditingChild.tryEmit(false)
        }

        if (isEditingChild == true) {
            ParentPanelEditProfileScreen(vm)
        } else {
            ParentPanelMainChildDetailsScreen(
                model = vm,
                onEditProfile = { vm.isEditingChild.tryEmit(true) }
            )
        }

        Spacer(modifier = Modifier.size(verticalPadding))
    }
}

@Composable
private fun ProfileSelectionRow(
    profiles: List<Profile>,
    selectedProfileId: String?,
    onProfileClick: (Profile) -> Unit,
    onAddProfileClick: () -> Unit
) {
    val isCompactScreen by rememberIsCompactScreen()
    // The same 44.dp value sets both the row height and the size of the circular add button, so
    // the two stay aligned.
    val addProfileIconSize = 44.dp

    Row(
        modifier = Modifier.height(addProfileIconSize),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) gives the profile list all width not taken by the add control, which keeps
        // the add control at the row's end. Arrangement.End packs the profiles toward that end.
        SelectableProfileRow(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.End,
            contentPadding = PaddingValues(
                start = buttonContentPaddingHorizontal,
                top = 0.dp,
                end = buttonContentPaddingHorizontal,
                bottom = 0.dp
            ),
            profiles = profiles,
            selectedProfileId = selectedProfileId,
            onProfileClick = onProfileClick
        )

        // The gray 1.dp divider and the gap after it appear only when at least one profile exists.
        // Otherwise the add control stands alone.
        if (profiles.isNotEmpty()) {
            Spacer(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(1.dp)
                    .background(AppColors.Gray)
            )
            Spacer(Modifier.width(if (isCompactScreen) 14.dp else 32.dp))
        }

        AddProfileView(
            profileCount = profiles.size,
            onAddProfileClick = onAddProfileClick,
            rowHeight = addProfileIconSize
        )
        Spacer(Modifier.width(if (isCompactScreen) 14.dp else 32.dp))
    }
}

@Preview
@Composable
fun AddProfileViewPreview() {
    // With zero profiles the labelled variant is shown whatever the screen size.
    AddProfileView(profileCount = 0, rowHeight = 60.dp, onAddProfileClick = {})
}

@Composable
private fun AddProfileView(
    profileCount: Int,
    onAddProfileClick: () -> Unit,
    rowHeight: Dp
) {
    val isCompactScreen by rememberIsCompactScreen()

    // Only compact screens with at least one profile get the icon-only circular button sized to
    // rowHeight. For example, a compact screen with 0 profiles still gets the icon with its text
    // label.
    if (isCompactScreen && profileCount > 0) {
        DefaultButton(
            modifier = Modifier
                .size(rowHeight),
            onClick = {
                onAddProfileClick()
            },
            shape = CircleShape,
            contentPadding = PaddingValues(0.dp),
            colors = greenButtonColors()
        ) {
            AddProfileIcon()
        }
    } else {
        Row(
            modifier = Modifier
                .height(rowHeight)
                .padding(4.dp)
                .clickableDebounced(
                    onClick = { onAddProfileClick() }
                )
                .clip(RoundedCornerShape(26.dp)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            AddProfileIcon(modifier = Modifier.fillMaxHeight())

            Spacer(Modifier.size(22.dp))

            DefaultText(
                text = stringResource(R.string.add_child_profile),
                style = TextStyle(
                    color = AppColors.BlueGreen,
                    fontSize = 14.sp
                )
            )
        }
    }
}

@Composable
fun AddProfileIcon(modifier: Modifier = Modifier) {
    Surface(
        shape = CircleShape,
        color = AppColors.BlueGreen
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_add),
            tint = Color.White,
            modifier = Modifier.aspectRatio(1f).then(modifier),
            contentDescription = ""
        )
    }
}
