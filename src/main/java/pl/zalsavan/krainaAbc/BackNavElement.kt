/*
 * Pairs a back-press handler with whether back handling is enabled.
 */
package pl.zalsavan.krainaAbc

class BackNavElement(
    val isEnabled: Boolean,
    private val handler: () -> Unit,
) {
    fun tryGoBack() = handler()
}
