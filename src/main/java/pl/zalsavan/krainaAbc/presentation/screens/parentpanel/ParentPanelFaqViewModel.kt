package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.plus
import pl.zalsavan.krainaAbc.data.profiles.ProfileRepository
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.RequestRefresher

/**
 * ViewModel for the FAQ section.
 * Fetches FAQ paragraphs from the repository and exposes them for the UI.
 */
class ParentPanelFaqViewModel @Inject constructor(
    private val profilesRepository: ProfileRepository,
) : ViewModel() {

    /**
     * The refresher's flag becomes forceRefresh. Loading runs on Dispatchers.IO but keeps
     * viewModelScope's job, so it is cancelled when the ViewModel is cleared.
     */
    val faqItems = RequestRefresher().collectAsResource(scope = viewModelScope + Dispatchers.IO) {
        profilesRepository.getFaqParagraphs(refresh = it)
    }
}
