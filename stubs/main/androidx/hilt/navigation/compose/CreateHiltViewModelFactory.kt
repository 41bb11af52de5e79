// Shim for androidx.hilt:hilt-navigation-compose, whose createHiltViewModelFactory is internal in every served version.
@file:JvmName("CreateHiltViewModelFactoryShim")

package androidx.hilt.navigation.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.HiltViewModelFactory
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** Hilt's view-model factory over the owner's default factory; null when the owner has none. */
@Composable
fun createHiltViewModelFactory(viewModelStoreOwner: ViewModelStoreOwner): ViewModelProvider.Factory? =
    if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
        HiltViewModelFactory(LocalContext.current, viewModelStoreOwner.defaultViewModelProviderFactory)
    } else {
        null
    }
