/*
 * Holds the parent panel's state: a refreshable profile list, the chosen profile id, and
 * per-profile resources for activity time and recent visits. Selecting a profile writes the id,
 * and both per-profile resources query the repository again for each new id. The selected profile
 * is found by matching the id against the loaded list; when there is no match, the first profile's
 * id is written back into the same flow.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import arrow.core.Either
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.profiles.ProfileRepository
import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.data.profiles.source.TimeSpentOnActivityPojo
import pl.zalsavan.krainaAbc.domain.model.Website
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.RequestRefresher
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.Resource
import kotlin.time.Duration.Companion.seconds

class ParentPanelMainViewModel
    @Inject
    constructor(
        private val profilesRepository: ProfileRepository,
    ) : ViewModel() {
        val isEditingChild = MutableStateFlow(false)

        val profiles: Resource<AppError.Network, List<Profile>> =
            RequestRefresher().collectAsResource(viewModelScope) { profilesRepository.getProfiles() }

        // A null id means nothing is chosen yet.
        private val selectedProfileId = MutableStateFlow<String?>(null)

        init {
            viewModelScope.launch {
                // Refresh the profiles once the selection has settled
                selectedProfileId
                    .debounce(1.seconds)
                    .collectLatest {
                        profiles.refresh()
                    }
            }
        }

        // Falls back to the first profile when nothing valid is selected
        val selectedProfile: StateFlow<Profile?> =
            combine(profiles.values, selectedProfileId) { profiles, id ->
                val profile = profiles?.find { p -> p.id == id }
                // For example, if the id is "b" and the list holds profiles "a" and "c", "a" is
                // written, combine runs again and then finds "a". With an empty list it writes
                // null, which a state flow drops as an equal value.
                if (profile == null || id == null) {
                    selectedProfileId.emit(profiles?.firstOrNull()?.id)
                }
                profile
            }.stateIn(viewModelScope, SharingStarted.Lazily, null)

        val timeSpentOnActivities: Resource<AppError.Network, List<TimeSpentOnActivityPojo>> =
            RequestRefresher().collectAsResource(viewModelScope) {
                // A null id yields an empty successful list without calling the repository.
                selectedProfileId.transform { if (it == null) emit(Either.Right(emptyList())) else emit(profilesRepository.getTimeSpentOnActivities(it)) }
            }

        val visits: Resource<AppError.Network, List<Website>> =
            RequestRefresher().collectAsResource(viewModelScope) {
                selectedProfileId.transform { if (it == null) emit(Either.Right(emptyList())) else emit(profilesRepository.getLastVisits(it)) }
            }

        // A new id also restarts the one-second debounce before the profile list is refreshed.
        fun selectProfile(id: String) {
            viewModelScope.launch {
                selectedProfileId.emit(id)
            }
        }
    }
