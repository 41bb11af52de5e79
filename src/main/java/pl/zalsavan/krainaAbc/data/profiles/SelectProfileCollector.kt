package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.data.profiles.source.IdWrapperPojo

/**
 * A collector that turns every emission of the selected profile id into the result of selecting [id],
 * passed to the flow collector of [ProfileRepository.selectProfile] function.
 */
@Suppress("TooGenericExceptionCaught")
class SelectProfileCollector<T>(
    private val collector: FlowCollector<Either<AppError.Network, String>>,
    private val id: String,
    private val repository: ProfileRepository,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // The id is already selected, so success is reported at once with no network call, no
        // timer reset and no new value on _selectedProfileId.
        if (value == id) {
            collector.emit(Either.Right(id))
        } else {
            val result = withContext(Dispatchers.IO) {
                // The parent profile is selected through the repository and never through the
                // remote selectProfile endpoint.
                if (id == Profile.parentProfile.id) {
                    repository.selectProfileApiCall<Any>(repository, Dispatchers.IO)
                } else {
                    // Call API to set the new selected profile.
                    val response = withContext(Dispatchers.IO) {
                        // An exception that escapes retryIO becomes a mapped network Left, so the
                        // flow reports it instead of failing.
                        Either.catch {
                            repository.retryIO {
                                repository.profileRemoteSource.selectProfile(IdWrapperPojo(id))
                            }
                        }
                            .mapLeft { repository.mapNetworkException(it) }
                            .onLeft { error ->
                                logcat(LogPriority.WARN) {
                                    " network call fail: $error ${error.stackTraceToString()}"
                                }
                            }
                    }
                    when (response) {
                        is Either.Left -> response
                        is Either.Right -> runCatching {
                            val error = response.value.error
                            // A response that arrives can still carry an error, which turns into
                            // ApiError with that message and code.
                            if (error != null) {
                                Either.Left(AppError.Network.ApiError(Throwable(), error.message, error.code))
                            } else {
                                // The response payload is not used, only its success matters.
                                Either.Right(Any())
                            }
                        }.getOrElse { Either.Left(AppError.Network.Unknown(it)) }
                    }
                }
            }
            val emission: Either<AppError.Network, String> = when (result) {
                is Either.Left -> Either.Left(result.value)
                is Either.Right -> Either.Right(id)
            }
            // Only on success are the timer reset and the id stored, and both happen before the
            // collector gets the result.
            if (emission is Either.Right) {
                // After successful call, reset the timer
                // and let know the new selected id to the app.
                repository.resetRemainingTime()
                repository._selectedProfileId.emit(id)
            }
            collector.emit(emission)
        }
    }
}
