package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

/** Returns an error message when the given e-mail is blank, otherwise null. */
internal object EmailInputValidator : (String?) -> String? {
    /**
     * Null means no error, so only a non-null whitespace-only e-mail is rejected.
     */
    override fun invoke(email: String?): String? {
        return if (email != null && email.trim().isBlank()) "Uzupełnij e-mail" else null
    }
}
