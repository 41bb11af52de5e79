/*
 * Turns playback position updates into "percent watched" milestones for a listener. Setting
 * durationMs rebuilds a table mapping whole-second positions to percentages.
 * contentPositionChanged looks up the current second in that table and removes the entry, so each
 * milestone is reported at most once per rebuild. The percentile property's delegate passes only
 * new, non-null values to the listener.
 */
package pl.zalsavan.stream.data.analytics.player

import androidx.annotation.VisibleForTesting
import androidx.collection.ArrayMap
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.player.playback.controller.PlaybackController

internal class PercentileWatchedProvider(
    private val granularity: Int,
    private val percentileWatchedListener: PercentileWatchedListener,
) : PlaybackController.PlaybackPositionListener {

    /**
     * Setting an equal duration does nothing; a new one rebuilds the table from whole seconds, so
     * 125500 ms becomes 125 s.
     */
    var durationMs: Long by observableDistinctUntilChanged(0L) { _, _, newValue ->
        updatePercentileMap(newValue / 1000, granularity)
    }

    /**
     * The listener hears only non-null values that differ from the previous one; a lookup miss
     * sets null silently.
     */
    var percentile: Int? by observableDistinctUntilChanged(null) { _, _, newValue ->
        newValue?.let(percentileWatchedListener::percentileWatchedEvent)
    }
        private set

    private val percentileByPosition: MutableMap<Long, Int> = ArrayMap()

    @VisibleForTesting
    internal fun updatePercentileMap(durationSec: Long, granularity: Int) {
        // Clearing first means a zero or negative duration leaves no milestones at all.
        percentileByPosition.clear()
        if (durationSec <= 0) {
            logcat(LogPriority.DEBUG) { "updatePercentileMap durationSec=$durationSec granularity=$granularity" }
            return
        }
        val factor = 1f / granularity
        val interval = durationSec * factor
        logcat(LogPriority.DEBUG) {
            "updatePercentileMap durationSec=$durationSec granularity=$granularity factor=$factor " +
                "interval=$interval"
        }
        // Starting at 1 and stopping before granularity skips 0% and 100%: with 10 and 120 s the
        // interval is 12.0, so seconds 12, 24 … 108 map to 10 … 90.
        for (i in 1 until granularity) {
            val percent = (i * factor * 100).roundToInt()
            val position = (i * interval).roundToLong()
            // Short durations can round two milestones onto one second, and the later percent
            // overwrites the earlier, e.g. 5 s gives 0.5 and 1.0, both second 1.
            percentileByPosition[position] = percent
        }
        logcat(LogPriority.VERBOSE) { "updatePercentileMap percentileByPosition: $percentileByPosition" }
    }

    override fun contentPositionChanged(positionMs: Long, durationMs: Long) {
        val position = positionMs / 1000
        percentile = percentileByPosition[position]
        // Removing the hit keeps repeated callbacks within the same second from re-reporting it.
        percentileByPosition.remove(position)
        // Updated after the lookup, so a changed duration only affects later callbacks; rebuilding
        // also restores milestones already reported.
        this.durationMs = durationMs
    }
}
