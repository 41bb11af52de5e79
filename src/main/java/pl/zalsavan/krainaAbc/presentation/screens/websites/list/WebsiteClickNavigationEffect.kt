/*
 * Two composables turn a clicked item into either navigation or a gating dialog. Each one watches
 * the shared clickedItem state in a LaunchedEffect. An item above the profile's age that is not in
 * its favourites opens the unlock dialog, and used-up time opens the extend-time dialog; otherwise
 * navigateToWebsite routes by item type. Every dismiss path sets clickedItem back to null, which
 * re-runs the effect and hides all three dialogs. Unlocking adds the item to the selected
 * profile's favourites.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.takeWhile
import kotlin.time.Duration
import pl.zalsavan.krainaAbc.LocalAppState
import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.domain.model.BaseWebsite
import pl.zalsavan.krainaAbc.domain.model.category.CategoryType
import pl.zalsavan.krainaAbc.navigation.AppDestination
import pl.zalsavan.krainaAbc.navigation.AppDestinations
import pl.zalsavan.krainaAbc.presentation.components.DefaultDialog
import pl.zalsavan.krainaAbc.presentation.components.DialogState
import pl.zalsavan.krainaAbc.presentation.components.UnlockDialog
import pl.zalsavan.krainaAbc.presentation.screens.favList.FavEvents
import pl.zalsavan.krainaAbc.presentation.screens.favList.FavsViewModel
import pl.zalsavan.krainaAbc.presentation.screens.game.ActivityTrackingViewModel
import pl.zalsavan.krainaAbc.presentation.screens.game.ExpandTimeDialog
import pl.zalsavan.krainaAbc.presentation.screens.login.ProfilesViewModel
import pl.zalsavan.util.compose.collectAsStateLifecycleAware

@Composable
fun WebsiteClickNavigationEffect(
  clickedItem: MutableState<BaseWebsite?>,
  activityTrackingViewModel: ActivityTrackingViewModel = hiltViewModel(),
  profilesViewModel: ProfilesViewModel = hiltViewModel(),
  favsViewModel: FavsViewModel = hiltViewModel(),
  onNavigate: ((AppDestination) -> Unit)? = null,
) {
  val remainingTime by activityTrackingViewModel.remainingTime.collectAsStateLifecycleAware()
  // With no selected profile, Profile.parentProfile is used, so the age and favourites checks
  // below always have a profile to read.
  val profile =
    profilesViewModel.selectedProfile.values.collectAsStateLifecycleAware().value
      ?: Profile.parentProfile
  val unlockDialogState = remember { DialogState(false) }
  val addedToFavDialogState = remember { DialogState(false) }
  val extendTimeDialogState = remember { DialogState(false) }

  val appState = LocalAppState.current
  // A supplied onNavigate replaces the app navigator; the fallback lambda is remembered per
  // appState so it stays the same across recompositions.
  val navigate =
    onNavigate
      ?: remember(appState) { { destination: AppDestination -> appState.navigator.navigateTo(destination) } }

  val dismiss =
    remember(clickedItem, unlockDialogState, addedToFavDialogState, extendTimeDialogState) {
      {
        clickedItem.value = null
        unlockDialogState.isVisible = false
        addedToFavDialogState.isVisible = false
        extendTimeDialogState.isVisible = false
      }
    }
  UnlockDialog(unlockDialogState, onUnlockClick = { clickedItem.value?.let { item ->
    favsViewModel.add(item.id, profile.id)
  }}, onDismissRequest = dismiss)

  if (extendTimeDialogState.isVisible) {
    ExpandTimeDialog(
        dialogState = extendTimeDialogState,
        onSuccess = {
          clickedItem.value?.let { item -> navigateToWebsite(navigate, item) }
        },
        onDismissRequest = dismiss,
    )
  }

  // Keyed on the clicked value, so clicking the same item again while it is still set does not
  // re-run the checks.
  LaunchedEffect(clickedItem.value) {
    val item =
      clickedItem.value
        ?: run {
          dismiss()
          return@LaunchedEffect
        }
    // Example: profile age 5, item ageCategory.start 7, id not in favourites, so the unlock dialog
    // opens; once the id is in favourites the age check no longer blocks it.
    if (!profile.favorites.contains(item.id) && profile.age < item.ageCategory.start) {
      unlockDialogState.isVisible = true
    } else if (remainingTime <= Duration.ZERO) {
      // Sleep-category items still open when remainingTime is zero or negative; every other
      // category asks for more time first.
      if (item.category?.type != CategoryType.CATEGORY_SLEEP) {
        extendTimeDialogState.isVisible = true
      } else {
        navigateToWebsite(navigate, item)
      }
    } else {
      navigateToWebsite(navigate, item)
    }
  }

  if (addedToFavDialogState.isVisible && clickedItem.value != null) {
    DefaultDialog(title = "Odblokowano i dodano do ulubionych", onDismissRequest = dismiss)
  }

  // Show the confirmation once the clicked item has been added to favourites
  LaunchedEffect(favsViewModel, clickedItem.value) {
    // takeWhile ends collection once clickedItem becomes null, and because the effect is keyed on
    // clickedItem.value, the next click starts a fresh collector; distinctUntilChanged drops equal
    // consecutive Added events.
    favsViewModel.favEvents.filterIsInstance<FavEvents.Added>().takeWhile { clickedItem.value != null }
      .distinctUntilChanged().collectLatest {
      unlockDialogState.isVisible = false
      addedToFavDialogState.isVisible = true
    }
  }
}

/**
 * The type is uppercased, so lower-case or mixed-case values match too; any type other than
 * WEBSITE, VIDEO or GAME navigates nowhere, and a game without a url gets an empty string in its
 * route.
 */
private fun navigateToWebsite(navigate: (AppDestination) -> Unit, item: BaseWebsite) {
  val elementType = item.type.uppercase()
  when (elementType) {
    "WEBSITE",
    "VIDEO" -> navigate(AppDestinations.WebsiteDetails.createRoute(item.id, elementType))

    "GAME" -> navigate(AppDestinations.Game.createRoute(item.id, item.url ?: ""))
  }
}

@Composable
fun CategoryClickNavigationEffect(
  clickedItem: MutableState<BaseWebsite?>,
  activityTrackingViewModel: ActivityTrackingViewModel = hiltViewModel(),
  profilesViewModel: ProfilesViewModel = hiltViewModel(),
  favsViewModel: FavsViewModel = hiltViewModel(),
  onNavigate: ((AppDestination) -> Unit)? = null,
) {
  val remainingTime by activityTrackingViewModel.remainingTime.collectAsStateLifecycleAware()
  val profile =
    profilesViewModel.selectedProfile.values.collectAsStateLifecycleAware().value
      ?: Profile.parentProfile
  val unlockDialogState = remember { DialogState(false) }
  val addedToFavDialogState = remember { DialogState(false) }
  val extendTimeDialogState = remember { DialogState(false) }

  val appState = LocalAppState.current
  val navigate =
    onNavigate
      ?: remember(appState) { { destination: AppDestination -> appState.navigator.navigateTo(destination) } }

  // A local function is re-created on each composition; the remembered lambdas below keep the
  // callbacks passed to the dialogs the same between recompositions.
  fun dismiss() {
    clickedItem.value = null
    unlockDialogState.isVisible = false
    addedToFavDialogState.isVisible = false
    extendTimeDialogState.isVisible = false
  }

  UnlockDialog(unlockDialogState, onUnlockClick = { clickedItem.value?.let { item ->
    clickedItem.value = null
    favsViewModel.add(item.id, profile.id)
  }}, onDismissRequest = remember(clickedItem, unlockDialogState, addedToFavDialogState, extendTimeDialogState) {
    { dismiss() }
  })

  // Composed on every recomposition here, unlike the website variant, which composes it only while
  // the dialog state is visible.
  ExpandTimeDialog(
      dialogState = extendTimeDialogState,
      onSuccess = remember(clickedItem, navigate) {
        { clickedItem.value?.let { item -> navigateToWebsite(navigate, item) } }
      },
      onDismissRequest = remember(clickedItem, unlockDialogState, addedToFavDialogState, extendTimeDialogState) {
        { dismiss() }
      },
  )

  LaunchedEffect(clickedItem.value) {
    val item =
      clickedItem.value
        ?: run {
          dismiss()
          return@LaunchedEffect
        }
    if (!profile.favorites.contains(item.id) && profile.age < item.ageCategory.start) {
      unlockDialogState.isVisible = true
    } else if (item.type == "GAME" && remainingTime <= Duration.ZERO) {
      extendTimeDialogState.isVisible = true
    } else {
      navigateToWebsite(navigate, item)
    }
  }
}
