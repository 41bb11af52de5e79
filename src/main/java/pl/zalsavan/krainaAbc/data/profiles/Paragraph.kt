/*
 * Paragraph model whose mapper turns null fields into empty strings, which isValid() then rejects
 * as blank.
 */
package pl.zalsavan.krainaAbc.data.profiles

data class Paragraph(val title: String, val text: String) {
    fun isValid() = title.isNotBlank() && text.isNotBlank()
}

fun ParagraphPojo.toDomainModel(): Paragraph {
    val text = this.text ?: ""
    val title = this.title ?: ""
    return Paragraph(title = title, text = text)
}
