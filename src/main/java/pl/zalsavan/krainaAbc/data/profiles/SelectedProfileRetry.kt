package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.profiles.model.Profile

// Retry predicate for the selected profile flow: always retries.
private suspend fun selectedProfileRetry(
  collector: FlowCollector<Either<AppError.Network, Profile>>,
  e: Throwable,
  l: Long,
): Boolean =
  true
