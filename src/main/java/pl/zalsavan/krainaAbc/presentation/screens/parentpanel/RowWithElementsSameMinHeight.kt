/*
 * Lays out its children left to right in a row and stretches each one to the height of the
 * tallest. All children are first measured with the parent's constraints. When there are two or
 * more, the content is composed and measured again with that tallest height as the minimum. The
 * row is as wide as the summed widths and as tall as the tallest child.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import logcat.logcat
import kotlin.math.max

@Composable
fun RowWithElementsSameMinHeight(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {},
) {
    // Each pass composes the content under its own slot id, 0 and then 1, because a measurable can
    // be measured only once per layout pass.
    SubcomposeLayout(modifier = modifier) { constraints ->
        var placeables = subcompose(0, content).map { it.measure(constraints) }
            .also { placeables ->
                placeables.forEachIndexed { index, placeable ->
                    logcat("RowWithElementsSameMinHeight") {
                        "Index: $index, placeable width: ${placeable.width}, height: ${placeable.height}"
                    }
                }
            }
        // Adds up the widths and keeps the largest height. For children of 30x40 and 50x60, this
        // gives 80x60.
        var widthHeight = placeables.fold(IntSize.Zero) { min, item ->
            IntSize(
                min.width + item.width,
                max(min.height, item.height),
            )
        }
        // Measure again so every element gets at least the tallest element's height
        if (placeables.isNotEmpty() && placeables.size > 1) {
            // This Constraints leaves minWidth at 0 and maxWidth unbounded, so the parent's width
            // limits do not apply here. With heights 40 and 60, both children are remeasured with
            // a minHeight of 60.
            placeables = subcompose(1, content).map {
                it.measure(
                    Constraints(
                        minHeight = widthHeight.height,
                        maxHeight = constraints.maxHeight,
                    ),
                )
            }
            // Recomputed because the remeasured children may report different sizes.
            widthHeight = placeables.fold(IntSize.Zero) { min, item ->
                IntSize(
                    min.width + item.width,
                    max(min.height, item.height),
                )
            }
        }

        layout(widthHeight.width, widthHeight.height) {
            var left = 0
            // placeRelative mirrors these x offsets in right-to-left layouts, so the first child
            // ends up at the right edge.
            placeables.forEach {
                it.placeRelative(left, 0)
                left += it.width
            }
        }
    }
}
