package pl.zalsavan.krainaAbc.presentation.screens.login

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/**
 * Custom layout for the icon: when the max height is unbounded the icon takes
 * no space, otherwise the content is measured with the given constraints and
 * laid out at its measured size.
 */
internal val AutoScaledIconLayout:
    MeasureScope.(measurable: Measurable, Constraints) -> MeasureResult =
    { measurable, constraints ->
        if (constraints.maxHeight == Constraints.Infinity) {
            // In a parent with unbounded height, the icon collapses to 0×0 and the child is never
            // measured.
            layout(0, 0, placementBlock = AutoScaledIconEmptyPlacement)
        } else {
            // Only maxHeight is checked; an unbounded maxWidth is passed to the child unchanged.
            val placeable = measurable.measure(constraints)
            layout(placeable.width, placeable.height, placementBlock = AutoScaledIconPlacement(placeable))
        }
    }
