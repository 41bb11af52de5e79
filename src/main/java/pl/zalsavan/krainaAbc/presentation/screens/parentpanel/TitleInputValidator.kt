package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

/** Returns an error message when the given title is blank, otherwise null. */
internal object TitleInputValidator : (String?) -> String? {
    /**
     * Null passes; only a non-null title made of whitespace gets the error.
     */
    override fun invoke(title: String?): String? {
        return if (title != null && title.trim().isBlank()) "Uzupełnij temat" else null
    }
}
