/*
 * Fetches FAQ paragraphs on the injected dispatcher through the base repository's safeIOCall, then
 * folds the response into one Either. A Left from the call passes through flatMap untouched. On a
 * Right, the response's error becomes an ApiError and its data becomes the Right. A response with
 * neither, or any exception thrown while mapping, becomes Unknown.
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

/**
 * Performs network call to the server fetching FAQ paragraphs and maps the API response to its data or an error.
 */
internal class FaqParagraphsApiCall (
    private val repository: BaseRepository,
    private val dispatcher: CoroutineDispatcher,
    private val profileRepository: ProfileRepository,
) {
    suspend operator fun invoke(): Either<AppError.Network, ParagraphsPojo> =
        withContext(dispatcher) {
            repository.safeIOCall { faqParagraphsRequest(repository, profileRepository) }
        }
            .flatMap { response ->
                runCatching {
                    val data = response.data
                    val error = response.error
                    when {
                        // Error is checked before data, so a response carrying both still yields
                        // an ApiError with the server's message and code.
                        error != null -> AppError.Network.ApiError(Throwable(), error.message, error.code).left()
                        ParagraphsPojo::class == Any::class -> (Any() as ParagraphsPojo).right()
                        data != null -> data.right()
                        else -> AppError.Network.Unknown(Throwable()).left()
                    }
                }.getOrElse { AppError.Network.Unknown(it).left() }
            }
}
