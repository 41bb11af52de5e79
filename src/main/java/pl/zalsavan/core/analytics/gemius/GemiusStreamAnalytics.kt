/*
 * Reports video playback events to a Gemius stream Player that is built from string resources and
 * bound to the context at construction. init must run before events are reported. It stores the
 * media info and decorators, and it registers a new program with the player only when none exists
 * or when the media id differs from the current program's id. Every public event method goes
 * through sendEvent, which forwards the event type, offset, part and autoplay flag for the current
 * program. While no program is set, events are dropped without notice.
 */
package pl.zalsavan.core.analytics.gemius

import android.content.Context
import com.gemius.sdk.stream.EventProgramData
import com.gemius.sdk.stream.Player
import com.gemius.sdk.stream.Player.EventType
import pl.zalsavan.core.R
import pl.zalsavan.core.analytics.GemiusProgramDecorator
import pl.zalsavan.core.analytics.events.MediaInfo
import pl.zalsavan.core.analytics.events.StreamInfo
import pl.zalsavan.core.analytics.utils.AnalyticsLog

class GemiusStreamAnalytics(context: Context) {
    private val GEMIUS_SCRIPT_URL = context.getString(R.string.gemius_stream_script_url)
    private val GEMIUS_STREAM_SCRIPT_IDENTIFIER =
        context.getString(R.string.gemius_stream_script_identifier)
    private val GEMIUS_PLAYER_ID = context.getString(R.string.gemius_stream_player_id)

    private val player =
        Player(GEMIUS_PLAYER_ID, GEMIUS_SCRIPT_URL, GEMIUS_STREAM_SCRIPT_IDENTIFIER, null)
    private var currentProgram: GemiusProgram? = null
    private var extraDecorators: List<GemiusProgramDecorator> = emptyList()
    private var mediaInfo: MediaInfo? = null

    init {
        player.setContext(context)
    }

    fun init(mediaInfo: MediaInfo, vararg decorators: GemiusProgramDecorator) {
        extraDecorators = decorators.asList()
        this.mediaInfo = mediaInfo
        if (currentProgram == null) {
            setProgramInfo(GemiusProgram.Factory.create(mediaInfo, extraDecorators))
        } else if (currentProgram!!.id != mediaInfo.id.toString()) {
            setProgramInfo(GemiusProgram.Factory.create(mediaInfo, extraDecorators))
        }
    }

    private fun setProgramInfo(programData: GemiusProgram) {
        // currentProgram is set before the player is notified, so from then on sendEvent reports
        // under this program's id.
        currentProgram = programData
        player.newProgram(programData.id, programData.programData)
    }

    private fun sendEvent(eventType: EventType, streamInfo: StreamInfo) {
        currentProgram?.let {
            AnalyticsLog.LOGD(
                LOG_TAG,
                "Sending Gemius event: " + eventType.name + " program title: " + it.programData.name
            )
            // The offset in seconds goes as its own argument; the EventProgramData built below
            // carries only the part and the autoplay flag.
            player.programEvent(
                it.id,
                streamInfo.videoOffsetSec,
                eventType,
                createProgramDataFromStreamInfo(streamInfo)
            )
        }
    }

    private fun createProgramDataFromStreamInfo(streamEvent: StreamInfo): EventProgramData {
        val programData = EventProgramData()
        programData.partID = streamEvent.videoPart
        programData.isAutoPlay = streamEvent.isAutoPlay
        return programData
    }

    fun playEvent(streamInfo: StreamInfo) = sendEvent(EventType.PLAY, streamInfo)

    fun pauseEvent(streamInfo: StreamInfo) = sendEvent(EventType.PAUSE, streamInfo)

    fun completeEvent(streamInfo: StreamInfo) = sendEvent(EventType.COMPLETE, streamInfo)

    fun bufferEvent(streamInfo: StreamInfo) = sendEvent(EventType.BUFFER, streamInfo)

    fun closeEvent(streamInfo: StreamInfo) = sendEvent(EventType.CLOSE, streamInfo)

    fun seekEvent(streamInfo: StreamInfo) = sendEvent(EventType.SEEK, streamInfo)

    companion object {
        private const val LOG_TAG = "GemiusStreamAnalytics"
    }
}
