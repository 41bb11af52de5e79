/*
 * Holds one shared percent NumberFormat built for the default locale.
 */
package pl.zalsavan.player.utils.text

import java.text.NumberFormat

object Formatter {
    val PERCENTAGE: NumberFormat = NumberFormat.getPercentInstance()
}
