/*
 * Passes the contact form's fields to the profile remote source as separate arguments, in the
 * order email, subject, message, agreement, regulations, and returns its ApiResponse as is.
 */
package pl.zalsavan.krainaAbc.data.profiles

import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.presentation.screens.parentpanel.ContactForm

internal suspend fun ProfileRepository.sendContactFormRequest(
  form: ContactForm,
): ApiResponse<Any> = profileRemoteSource
    .sentContactForm(
      form.email,
      form.subject,
      form.message,
      form.agreement,
      form.regulations,
    )
