/*
 * Domain contest entry; isValid() accepts it only when title and lead are non-blank and url is
 * non-null.
 */
package pl.zalsavan.krainaAbc.data.profiles

import pl.zalsavan.krainaAbc.domain.model.Image

data class Contest(
    val id: Int,
    val image: Image? = null,
    val lead: String,
    val title: String,
    val type: String? = null,
    val url: String?,
) {
    fun isValid() = title.isNotBlank() && lead.isNotBlank() && url != null
}
