package pl.zalsavan.krainaAbc.data.profiles

/**
 * A missing or null title or text becomes an empty string.
 */
fun ParagraphPojo.toDomainModel(): Paragraph {
    val text = this.text ?: ""
    val title = this.title ?: ""
    return Paragraph(title = title, text = text)
}
