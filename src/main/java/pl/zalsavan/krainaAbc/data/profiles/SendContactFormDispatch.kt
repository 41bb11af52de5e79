/*
 * Runs the contact form send on the given dispatcher and folds its result into one Either: a
 * network failure passes through unchanged, while a received ApiResponse is checked for an error
 * payload before it counts as success.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.krainaAbc.presentation.screens.parentpanel.ContactForm

private suspend fun BaseRepository.sendContactFormDispatch(
  dispatcher: CoroutineDispatcher,
  profileRepository: ProfileRepository,
  form: ContactForm,
): Either<AppError.Network, Any> = withContext(dispatcher) {
  sendContactFormInner(this@sendContactFormDispatch, profileRepository, form)
}
    .fold(
      {
        Either.Left(it)
      }, { response ->
      runCatching<Either<AppError.Network, Any>> {
        val data = response.data
        val error = response.error
        when {
          // Checked first, so a body holding both an error and data becomes ApiError with the
          // server's message and code.
          error != null -> Either.Left(AppError.Network.ApiError(Throwable(), error.message, error.code))
          // An Any response type counts as success without reading the body
          Any::class == Any::class -> Either.Right(Any())
          data != null -> Either.Right(data)
          else -> Either.Left(AppError.Network.Unknown(Throwable()))
        }
      }.getOrElse {
        // Any exception thrown while inspecting the response becomes Unknown.
        Either.Left(AppError.Network.Unknown(it))
      }
    },
    )
