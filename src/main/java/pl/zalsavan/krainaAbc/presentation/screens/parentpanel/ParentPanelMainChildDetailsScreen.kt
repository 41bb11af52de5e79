package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import pl.zalsavan.util.compose.collectAsStateLifecycleAware

// Collects the view model's state and passes it on to the content composable.
@Composable
fun ParentPanelMainChildDetailsScreen(
    model: ParentPanelMainViewModel,
    onEditProfile: () -> Unit,
) {
    val selectedProfile = model.selectedProfile.collectAsStateLifecycleAware()
    val allProfiles = model.profiles.collectAsStateLifecycleAware()
    val lastWebsites = model.visits.collectAsStateLifecycleAware()
    val timeSpentOnActivities = model.timeSpentOnActivities.collectAsStateLifecycleAware()
    // True only once the profiles have loaded without error and the loaded list is empty.
    val isEmpty = remember {
        // derivedStateOf makes readers recompose only when the Boolean result flips, not on every
        // change to the profiles state it reads.
        derivedStateOf {
            // A null list counts as not empty, so the no-children state never shows before a list
            // arrives.
            !allProfiles.isLoading &&
                !allProfiles.isRefreshing &&
                allProfiles.error == null &&
                allProfiles.value?.isEmpty() == true
        }
    }

    ParentPanelMainChildDetailsContent(
        profile = selectedProfile.value,
        websites = lastWebsites.value,
        timeSpent = timeSpentOnActivities.value,
        onEditProfile = onEditProfile,
        hasNotChildren = isEmpty.value,
    )
}
