/*
 * Sends the contact form through the repository's retryIO wrapper and turns any thrown exception
 * into an AppError.Network with mapNetworkException. Because mapLeft runs before onLeft, the
 * warning logs the mapped error and its stack trace, not the raw exception.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.presentation.screens.parentpanel.ContactForm

internal suspend fun CoroutineScope.sendContactFormInner(
  repository: BaseRepository,
  profileRepository: ProfileRepository,
  form: ContactForm,
): Either<AppError.Network, ApiResponse<Any>> =
  Either.catch { repository.retryIO { profileRepository.sendContactFormRequest(form) } }
    .mapLeft { repository.mapNetworkException(it) }
    .onLeft { logcat(LogPriority.WARN) { " network call fail: $it ${it.stackTraceToString()}" } }
