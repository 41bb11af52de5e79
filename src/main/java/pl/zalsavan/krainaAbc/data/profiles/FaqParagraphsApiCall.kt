/*
 * Fetches FAQ paragraphs from the repository's other source and returns the raw ApiResponse
 * wrapped in Either, with thrown failures mapped to network errors and logged. It runs on the
 * caller's dispatcher and does not inspect the response, so an error field inside a Right is left
 * for the caller to handle.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import arrow.core.nonFatalOrThrow
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse

class FaqParagraphsApiCall(
    private val repository: BaseRepository,
    private val profileRepository: ProfileRepository
) {
    // Runs the call with retries, maps failures to network errors and logs them.
    suspend operator fun invoke(scope: CoroutineScope): Either<AppError.Network, ApiResponse<ParagraphsPojo>> {
        val result: Either<Throwable, ApiResponse<ParagraphsPojo>> = try {
            Either.Right(
                repository.retryIO {
                    profileRepository.otherSource.getFaqParagraphs()
                }
            )
        } catch (e: Throwable) {
            // Fatal throwables are rethrown by nonFatalOrThrow; only non-fatal ones reach
            // mapNetworkException below.
            Either.Left(e.nonFatalOrThrow())
        }
        val either: Either<AppError.Network, ApiResponse<ParagraphsPojo>> = when (result) {
            is Either.Right -> Either.Right(result.value)
            is Either.Left -> Either.Left(repository.mapNetworkException(result.value))
        }
        if (either is Either.Left) {
            val error = either.value
            scope.logcat(LogPriority.WARN) { " network call fail: $error ${error.stackTraceToString()}" }
        }
        return either
    }
}
