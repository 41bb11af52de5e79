/*
 * Pairs a remaining duration with a profile result and ignores the first argument, so a caller
 * gets both values in one result.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import kotlin.Pair
import kotlin.time.Duration
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.profiles.model.Profile

private suspend fun remainingTime(value: Any?, remaining: Duration, either: Either<AppError, Profile>): Pair<Duration, Either<AppError, Profile>> = Pair(remaining, either)
