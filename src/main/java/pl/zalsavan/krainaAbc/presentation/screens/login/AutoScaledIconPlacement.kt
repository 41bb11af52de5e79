package pl.zalsavan.krainaAbc.presentation.screens.login

import androidx.compose.ui.layout.Placeable

/**
 * Placement block that places the measured icon at the top-left corner.
 */
internal class AutoScaledIconPlacement(
    private val placeable: Placeable,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            // The layout is sized to this placeable, so the top-left origin leaves no offset or
            // gap.
            placeable.place(0, 0)
        }
    }
}
