/*
 * Holds the email, subject, message and consent flags of a contact form.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

data class ContactForm(
    val email: String,
    val subject: String,
    val message: String,
    val agreement: Boolean,
    val regulations: Boolean = true,
)
