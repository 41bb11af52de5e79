/*
 * Resolves a Hilt-injected view model scoped to an activity store owner, so composables sharing
 * that owner share one instance.
 */
package pl.zalsavan.util.compose.hilt

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.createHiltViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import pl.zalsavan.util.getActivity

/**
 * With no owner given, throws IllegalStateException if the context yields no activity.
 */
@Composable
inline fun <reified VM : ViewModel> hiltActivityViewModel(
    owner: ViewModelStoreOwner =
        LocalContext.current.getActivity() ?: error("Activity doesn't own LocalContext")
): VM {
    val factory = createHiltViewModelFactory(owner)
    return viewModel(viewModelStoreOwner = owner, factory = factory)
}
