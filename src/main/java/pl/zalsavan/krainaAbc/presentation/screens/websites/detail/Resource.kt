/*
 * Holds a request's latest success value and error as two state flows, which are set only by
 * passing an Either result to wrap. It also forwards the loading and refreshing flags of a
 * RequestRefresher. A refresh is launched on the given scope. In Compose,
 * collectAsStateLifecycleAware gathers all four flows into one remembered ResourceState.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import arrow.core.Either
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pl.zalsavan.util.compose.collectAsStateLifecycleAware

class Resource<E, T>(
    private val requestRefresher: RequestRefresher,
    private val scope: CoroutineScope,
) {
    val isLoading: Flow<Boolean> = requestRefresher.isLoading()
    val isRefreshing: Flow<Boolean> = requestRefresher.isRefreshing()


    private val _value = MutableStateFlow<T?>(null)
    val values: StateFlow<T?> = _value.asStateFlow()

    private val _error = MutableStateFlow<E?>(null)
    val error: StateFlow<E?> = _error.asStateFlow()

    /**
     * Returns the launched Job. The loading and refreshing flags change through the refresher's
     * own flows, not here.
     */
    fun refresh() = scope.launch {
        requestRefresher.refresh()
    }

    fun clearErrors() {
        // On a state flow tryEmit never fails, so this clears at once without needing a coroutine.
        _error.tryEmit(null)
    }

    fun clearValues() {
        _value.tryEmit(null)
    }

    // A value clears the error, an error clears the value.
    suspend fun wrap(either: Either<E, T>): Resource<E, T> {
        when (either) {
            is Either.Right -> {
                _error.emit(null)
                _value.emit(either.value)
            }
            is Either.Left -> {
                _error.emit(either.value)
                _value.emit(null)
            }
        }
        return this
    }

    @Composable
    fun collectAsStateLifecycleAware(): ResourceState<E, T> {
        // Remembered without keys, so one ResourceState lives across recompositions, and each pass
        // overwrites its four fields with the latest collected values.
        val state = remember { ResourceState(this) }
        state.error = (error as Flow<E?>).collectAsStateLifecycleAware(null).value
        state.value = (values as Flow<T?>).collectAsStateLifecycleAware(null).value
        state.isLoading = isLoading.collectAsStateLifecycleAware(false).value
        state.isRefreshing = isRefreshing.collectAsStateLifecycleAware(false).value
        return state
    }
}
