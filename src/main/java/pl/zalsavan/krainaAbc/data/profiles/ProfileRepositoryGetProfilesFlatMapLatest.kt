/*
 * Forwards every item of fetchProfiles into the given collector, so the collector receives that
 * flow's profile lists or network errors; the incoming value is ignored.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.profiles.model.Profile

/**
 * Suspends until the fetchProfiles flow completes.
 */
private suspend fun ProfileRepository.collectProfiles(
  collector: FlowCollector<Either<AppError.Network, List<Profile>>>,
  value: Any?,
): Unit = collector.emitAll(fetchProfiles())
