/*
 * Fetches time spent on activities on the given dispatcher and turns the response into either the
 * data list or a network error.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.left
import arrow.core.right
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.profiles.source.TimeSpentOnActivityPojo

private suspend fun ProfileRepository.timeSpentOnActivitiesApiCall(
  dispatcher: CoroutineDispatcher,
  profileId: String,
): Either<AppError.Network, List<TimeSpentOnActivityPojo>> {
  // A Left from the call skips the flatMap below and is returned as it is.
  val resp = withContext(dispatcher) { timeSpentOnActivitiesCall(this@timeSpentOnActivitiesApiCall, profileId) }
  // An exception thrown while reading the response becomes Unknown carrying that throwable instead
  // of escaping.
  return resp.flatMap { response ->
    runCatching<Either<AppError.Network, List<TimeSpentOnActivityPojo>>> {
      val data = response.data
      val error = response.error
      when {
        // An error body wins over data: message and code go into ApiError.
        error != null -> AppError.Network.ApiError(Throwable(), error.message, error.code).left()
        // Responses typed as Any carry no payload
        List::class == Any::class -> @Suppress("UNCHECKED_CAST") (Any() as List<TimeSpentOnActivityPojo>).right()
        // With no error and no data, the result is Unknown.
        data != null -> data.right()
        else -> AppError.Network.Unknown(Throwable()).left()
      }
    }.getOrElse { AppError.Network.Unknown(it).left() }
  }
}
