/*
 * One top-level settings entry. Equality and hash use only menuId, so changing the description
 * never affects list lookups.
 */
package pl.zalsavan.player.ui.widget.player.layers.controls.settings.group.main

class MainItem(
    val menuId: Long,
    val menuName: String,
    var menuDescription: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MainItem) return false
        return menuId == other.menuId
    }

    override fun hashCode(): Int {
        return menuId.hashCode()
    }
}
