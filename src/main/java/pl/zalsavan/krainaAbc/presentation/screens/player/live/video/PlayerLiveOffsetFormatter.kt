package pl.zalsavan.krainaAbc.presentation.screens.player.live.video

import com.google.android.exoplayer2.util.Util
import java.util.Formatter
import java.util.Locale

/**
 * One StringBuilder and Formatter serve every call, so formatting needs no new buffers each time.
 */
internal object PlayerLiveOffsetFormatter {
    private val sb = StringBuilder()
    private val formatter = Formatter(sb, Locale.getDefault())

    // Negative offsets are clamped to zero; the result is shown as time behind live (e.g. "-0:15").
    fun format(time: Long): String = Util.getStringForTime(sb, formatter, -time.coerceAtLeast(0L))
}
