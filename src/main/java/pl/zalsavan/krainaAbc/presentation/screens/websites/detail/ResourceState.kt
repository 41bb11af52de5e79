/*
 * Compose-observable snapshot of a Resource. Resource.collectAsStateLifecycleAware writes its four
 * fields on each recomposition, and refresh and clearErrors forward to the backing Resource.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.detail

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class ResourceState<E, T>(
    private val resource: Resource<E, T>,
) {

    var isLoading by mutableStateOf(false)
    var isRefreshing by mutableStateOf(false)
    var value by mutableStateOf<T?>(null)
    var error by mutableStateOf<E?>(null)

    fun refresh() = resource.refresh()

    fun clearErrors() {
        resource.clearErrors()
    }
}
