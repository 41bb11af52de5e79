/*
 * Fetches view models from a back stack entry or another store owner, keyed by class name and
 * passed the owner's default creation extras when it has them.
 */
package pl.zalsavan.util.compose.vm

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry

/**
 * Wrapper for [androidx.lifecycle.viewmodel.compose.viewModel] that takes a [NavBackStackEntry].
 * Returns null when [entry] is null.
 */
@Composable
inline fun <reified T : ViewModel> viewModel(entry: NavBackStackEntry?): T? =
    if (entry == null) {
        null
    } else {
        // With the class name as key, repeated calls with the same T and entry return the instance
        // already stored.
        val key = T::class.java.name
        viewModel(
            key = key,
            modelClass = T::class.java,
            viewModelStoreOwner = entry,
            extras = if (entry is HasDefaultViewModelProviderFactory) {
                entry.defaultViewModelCreationExtras
            } else {
                // Owners lacking default creation extras are given an empty set instead.
                CreationExtras.Empty
            },
        )
    }

// The view model is scoped to [owner], which is [entry] unless another is given.
@Composable
inline fun <reified T : ViewModel> viewModel(
    entry: NavBackStackEntry,
    owner: ViewModelStoreOwner = entry,
): T {
    // Both overloads share this key, so with owner equal to entry they return the same instance.
    val key = T::class.java.name
    return viewModel(
        key = key,
        modelClass = T::class.java,
        viewModelStoreOwner = owner,
        extras = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        },
    )
}
