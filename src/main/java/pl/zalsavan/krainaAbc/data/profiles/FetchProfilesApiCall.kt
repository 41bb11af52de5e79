/*
 * Fetches the profile list on the injected dispatcher through FetchProfilesRetryCall, passing it
 * the withContext scope to log against, then maps the response into a single Either. A Left from
 * the retry call passes through flatMap untouched. A Right is split into an ApiError, the data, or
 * Unknown when neither field is set.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.left
import arrow.core.right
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.krainaAbc.data.profiles.model.ProfilePojo

/**
 * Perform network call to the server fetching List of ProfilePojo and maps the API response to its data or an error.
 */
internal class FetchProfilesApiCall (
    private val repository: BaseRepository,
    private val dispatcher: CoroutineDispatcher,
    private val profileRepository: ProfileRepository,
) {
    suspend operator fun invoke(): Either<AppError.Network, List<ProfilePojo>> =
        withContext(dispatcher) {
            FetchProfilesRetryCall(repository, profileRepository)(scope = this)
        }
            .flatMap { response ->
                runCatching {
                    val data = response.data
                    val error = response.error
                    when {
                        // The error field wins over data, and runCatching turns any exception
                        // thrown here into Unknown, so none escapes invoke.
                        error != null -> AppError.Network.ApiError(Throwable(), error.message, error.code).left()
                        List::class == Any::class -> (Any() as List<ProfilePojo>).right()
                        data != null -> data.right()
                        else -> AppError.Network.Unknown(Throwable()).left()
                    }
                }.getOrElse { AppError.Network.Unknown(it).left() }
            }
}
