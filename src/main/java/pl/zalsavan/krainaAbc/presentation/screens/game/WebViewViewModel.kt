/*
 * Hilt view model that exposes only the url navigation argument, read with getOrThrow and
 * URL-decoded as UTF-8.
 */
package pl.zalsavan.krainaAbc.presentation.screens.game

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import javax.inject.Inject
import pl.zalsavan.util.getOrThrow

@HiltViewModel
class WebViewViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Decoding turns escapes back into characters, e.g. %3A%2F%2F becomes :// and + becomes a
     * space.
     */
    val url: String = URLDecoder.decode(
        savedStateHandle.getOrThrow<String>("url"),
        StandardCharsets.UTF_8.toString()
    )
}
