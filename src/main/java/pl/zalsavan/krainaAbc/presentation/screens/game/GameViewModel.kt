/*
 * Hilt view model holding a game's navigation arguments: url, read with getOrThrow and URL-decoded
 * as UTF-8, and an optional integer id, plus the injected profile repository.
 */
package pl.zalsavan.krainaAbc.presentation.screens.game

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import javax.inject.Inject
import pl.zalsavan.krainaAbc.data.profiles.ProfileRepository
import pl.zalsavan.util.getOrThrow

@HiltViewModel
class GameViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val profileRepository: ProfileRepository
) : ViewModel() {
    val url: String = URLDecoder.decode(
        savedStateHandle.getOrThrow<String>("url"),
        StandardCharsets.UTF_8.toString()
    )
    /**
     * Null when no id argument was passed.
     */
    val id = savedStateHandle.get<Int>("id")
}
