/*
 * Backs a TV screen: it loads the station list and the programme schedule of the selected station,
 * and exposes network errors. Both pipelines in init start from the events of one
 * RequestRefresher, so a single refresh reloads stations and schedule together. Changing
 * selectedStation drives the schedule pipeline, which fills tvPrograms. Either pipeline writes its
 * failures into the shared apiError, which clearErrors resets.
 */
package pl.zalsavan.krainaAbc.presentation.screens.tv

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import arrow.core.Either
import arrow.core.right
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.main.repository.ApiRepository
import pl.zalsavan.krainaAbc.data.main.source.remote.service.Occurrences
import pl.zalsavan.krainaAbc.data.profiles.ProfileRepository
import pl.zalsavan.krainaAbc.domain.model.Station
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.RequestRefresher
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.applyRefresher

class TvViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val apiService: ApiRepository,
    val profileRepository: ProfileRepository,
) : ViewModel() {

    internal val stations = MutableStateFlow<List<Station>>(emptyList())
    internal val selectedStation = MutableStateFlow<Station?>(null)
    /**
     * Null means no schedule: no station is selected, or the last fetch failed.
     */
    internal val tvPrograms = MutableStateFlow<Occurrences?>(null)

    private val _apiError = MutableStateFlow<AppError.Network?>(null)
    val apiError = _apiError.asStateFlow()

    private val loadRequester = RequestRefresher()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            loadRequester.loadEvents
                .applyRefresher(loadRequester) {
                    apiService.getStations()
                }
                .collect { response ->
                    when (response) {
                        is Either.Right -> stations.emit(response.value)
                        is Either.Left -> {
                            _apiError.emit(response.value)
                            // On a failed station load, the list is emptied and the error is
                            // published.
                            stations.emit(emptyList())
                        }
                    }
                }
        }

        viewModelScope.launch(Dispatchers.IO) {
            loadRequester.loadEvents
                .flatMapLatest { selectedStation }
                .applyRefresher(loadRequester) { station ->
                    if (station == null) null.right() else apiService.getOccurrences(station.code)
                }
                .flatMapLatest { result ->
                    flow<Either<AppError.Network, Occurrences?>> {
                        when (result) {
                            is Either.Left -> emit(result)
                            is Either.Right -> {
                                val occurrences = result.value
                                if (occurrences == null) {
                                    emit(null.right())
                                } else {
                                    // Re-emit the schedule without ended programmes each time the first one ends
                                    while (true) {
                                        val current = occurrences.copy(
                                            items = occurrences.items.filter {
                                                // Only programmes whose end time is still in the
                                                // future are kept.
                                                System.currentTimeMillis() < it.dateEnd.time
                                            }
                                        )
                                        emit(current.right())
                                        // When no programmes remain, the loop stops and the flow
                                        // completes, after an empty schedule has been emitted.
                                        val next = current.items.firstOrNull() ?: break
                                        // This waits one second past the end of the first
                                        // programme. For example, if it ends 5000 ms from now, the
                                        // delay is 6000 ms, so the next filter has already dropped
                                        // it.
                                        delay(next.dateEnd.time - System.currentTimeMillis() + 1000)
                                    }
                                }
                            }
                        }
                    }
                }
                .collect {
                    when (it) {
                        is Either.Right -> tvPrograms.tryEmit(it.value)
                        is Either.Left -> {
                            logcat(LogPriority.ERROR) { it.value.toString() }
                            // On failure, the stale schedule is cleared before the error is
                            // published.
                            tvPrograms.tryEmit(null)
                            _apiError.emit(it.value)
                        }
                    }
                }
        }
    }

    fun clearErrors() {
        _apiError.tryEmit(null)
    }

    fun isLoading() = loadRequester.isLoading()

    fun isRefreshing() = loadRequester.isRefreshing()

    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            // Errors are cleared first, so the previous error does not stay shown while the reload
            // runs.
            clearErrors()
            loadRequester.refresh()
        }
    }

}
