/*
 * Converts the endpoints of closed ranges into Int, Float or Double ranges, or maps them to
 * another comparable type.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import kotlin.ranges.ClosedFloatingPointRange
import kotlin.ranges.ClosedRange
import kotlin.ranges.IntRange

/**
 * An IntRange comes back as is; other ranges pass each endpoint through toInt, so 1.9..3.7 becomes
 * 1..3.
 */
inline fun <T> ClosedRange<T>.toIntRange(): IntRange where T: Number, T: Comparable<T>
    = when(this) {
            is IntRange -> this
            else -> IntRange(start.toInt(), endInclusive.toInt())
        }

/**
 * The ends are not reordered, so a decreasing transform yields a start above the end, which is an
 * empty range.
 */
inline fun <K: Comparable<K>, T: Comparable<T>> ClosedRange<T>.mapRange(transform: (T) -> K): ClosedRange<K> {
    return transform(start)..transform(endInclusive)
}

inline fun <T> ClosedRange<T>.toFloatRange(): ClosedFloatingPointRange<Float> where T: Number, T: Comparable<T>
        = start.toFloat()..endInclusive.toFloat()

inline fun <T> ClosedRange<T>.toDoubleRange(): ClosedFloatingPointRange<Double> where T: Number, T: Comparable<T>
        = start.toDouble()..endInclusive.toDouble()
