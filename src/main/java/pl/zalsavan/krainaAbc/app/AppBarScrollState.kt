/*
 * Holds the app bar's pixel offset, driven by nested scrolling of its content: each pre-scroll
 * delta shifts it within minValue..maxValue and is consumed only strictly between the bounds, and
 * each pre-fling snaps it to a bound.
 */
package pl.zalsavan.krainaAbc.app

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlin.math.abs

class AppBarScrollState(
        val minValue: Float = 0f,
        val maxValue: Float,
        val initialValue: Float = maxValue,
) : NestedScrollConnection {


    var y: Float by mutableStateOf(initialValue)
        private set


    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val newOffset = y + available.y

        y = newOffset.coerceIn(minValue, maxValue)
        // At either bound nothing is consumed; in between the whole scroll is consumed
        return when (abs(y)) {
            minValue, maxValue -> super.onPreScroll(available, source)
            else -> available
        }
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        // A negative velocity collapses the bar to minValue, while zero or positive velocity
        // expands it to maxValue; the velocity itself is left unconsumed.
        y = if (available.y < 0f) minValue else maxValue
        return super.onPreFling(available)
    }
}
