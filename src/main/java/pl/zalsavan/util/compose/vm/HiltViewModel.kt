/*
 * Resolves a Hilt-injected view model scoped to one navigation back stack entry, so it lives as
 * long as that destination stays on the stack.
 */
package pl.zalsavan.util.compose.vm

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.createHiltViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry

@Composable
inline fun <reified VM : ViewModel> hiltViewModel(entry: NavBackStackEntry): VM {
    val owner = entry
    val factory = createHiltViewModelFactory(owner)
    return viewModel(viewModelStoreOwner = owner, factory = factory)
}
