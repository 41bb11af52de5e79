package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.runBlocking

/**
 * Zamienia zimny przepływ w [StateFlow] za pomocą [stateIn].
 * Jak [StateFlow] jest stanem, musi mieć stan startowy, stąd wymagane jest runBlocking (`first` -- czeka na
 * pierwszy element z Flow, a `runBlocking` blokuje przechodzenie programu dalej, dopóki nie wykona się to, co wewnątrz
 * niego)
 */
fun <T> Flow<T>.blockingStateIn(
    scope: CoroutineScope,
    started: SharingStarted = SharingStarted.Lazily,
): StateFlow<T> = stateIn(scope, started, runBlocking { first() })
