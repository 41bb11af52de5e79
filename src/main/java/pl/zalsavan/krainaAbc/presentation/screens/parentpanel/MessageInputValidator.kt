package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

/** Returns an error message when the given message is blank, otherwise null. */
internal object MessageInputValidator : (String?) -> String? {
    /**
     * Null passes; only a non-null message of whitespace alone gets the error.
     */
    override fun invoke(messsage: String?): String? {
        return if (messsage != null && messsage.trim().isBlank()) "Uzupełnij treść" else null
    }
}
