/*
 * Pairs a program id string with the Gemius ProgramData that describes one video. The Factory
 * fills name, duration, type, typology and series from MediaInfo, using empty strings or zero
 * where values are null. It then lets each decorator modify the data in list order, so later
 * decorators see earlier changes.
 */
package pl.zalsavan.core.analytics.gemius

import com.gemius.sdk.stream.ProgramData
import pl.zalsavan.core.analytics.GemiusProgramDecorator
import pl.zalsavan.core.analytics.events.MediaInfo
import pl.zalsavan.core.analytics.utils.AnalyticsLog

internal class GemiusProgram(
    val id: String,
    val programData: ProgramData
) {
    object Factory {
        fun create(
            mediaInfo: MediaInfo,
            extraDecorators: List<GemiusProgramDecorator>
        ): GemiusProgram {
            AnalyticsLog.LOGD(LOG_TAG, "creating new gemius program")
            val programData = ProgramData()
            programData.name = mediaInfo.title ?: ""
            programData.duration = mediaInfo.duration?.toInt() ?: 0
            programData.programType = ProgramData.ProgramType.VIDEO
            programData.typology = mediaInfo.typology ?: ""
            programData.series = mediaInfo.series ?: ""
            for (decorator in extraDecorators) {
                decorator.decorateEvent(programData)
            }
            // On a null id, mediaInfo.id.toString() yields the text "null".
            return GemiusProgram(mediaInfo.id.toString(), programData)
        }

        private const val LOG_TAG = "GemiusStreamAnalytics"
    }
}
