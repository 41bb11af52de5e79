/*
 * Wraps Compose Color constructors as Long and Int extensions.
 */
package pl.zalsavan.util.compose

import androidx.compose.ui.graphics.Color

fun Long.toColor(): Color = Color(this)

fun Int.toColor(): Color = Color(this)
