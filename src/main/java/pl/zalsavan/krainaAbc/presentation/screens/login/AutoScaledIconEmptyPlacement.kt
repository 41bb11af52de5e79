package pl.zalsavan.krainaAbc.presentation.screens.login

import androidx.compose.ui.layout.Placeable

/**
 * Placement block that places nothing, used when the icon is laid out with no size.
 */
@Suppress("Inaccessible")
internal val AutoScaledIconEmptyPlacement: Placeable.PlacementScope.() -> Unit = {}
