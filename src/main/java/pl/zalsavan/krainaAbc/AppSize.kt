/*
 * Mutable holder for a Compose integer size, starting at zero.
 */
package pl.zalsavan.krainaAbc

import androidx.compose.ui.unit.IntSize

internal data class AppSize(var size: IntSize = IntSize.Zero)
