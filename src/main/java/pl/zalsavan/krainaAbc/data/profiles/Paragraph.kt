package pl.zalsavan.krainaAbc.data.profiles

data class Paragraph(val title: String, val text: String) {
    /**
     * Blank means empty or whitespace only, so both fields need visible text.
     */
    fun isValid() = title.isNotBlank() && text.isNotBlank()
}
