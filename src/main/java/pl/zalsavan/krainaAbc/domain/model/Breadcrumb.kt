/*
 * Plain holder of breadcrumb fields; every property is nullable and defaults to null.
 */
package pl.zalsavan.krainaAbc.domain.model

data class Breadcrumb(
    val id: Int? = null,
    val type: String? = null,
    val title: String? = null,
    val url: String? = null,
    val image: Image? = null,
    val imageLogo: Image? = null,
    val color: Int? = null
)
