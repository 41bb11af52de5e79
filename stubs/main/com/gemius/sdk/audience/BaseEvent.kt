// Stand-in for the Gemius SDK, which the registry doesn't serve: an audience hit, recorded and logged when sent.
package com.gemius.sdk.audience

import android.content.Context
import com.gemius.sdk.Config

abstract class BaseEvent(protected val context: Context) {
    enum class EventType { FULL_PAGEVIEW, PARTIAL_PAGEVIEW }

    var eventType: EventType = EventType.FULL_PAGEVIEW
    var extraParameters: Map<String, String> = emptyMap()

    /** Keeps the hit in [sentEvents] (the latest [MAX_SENT_EVENTS]) and logs it. */
    fun sendEvent() {
        val config = AudienceConfig.getSingleton()
        val hit = Hit(config.hitCollectorHost, config.scriptIdentifier, eventType, extraParameters.toMap())
        synchronized(sentEvents) {
            sentEvents.addLast(hit)
            if (sentEvents.size > MAX_SENT_EVENTS) sentEvents.removeFirst()
        }
        Config.log("audience hit $hit")
    }

    data class Hit(
        val host: String?,
        val scriptIdentifier: String?,
        val type: EventType,
        val parameters: Map<String, String>,
    )

    companion object {
        private const val MAX_SENT_EVENTS = 100
        val sentEvents = ArrayDeque<Hit>()
    }
}

class AudienceEvent(context: Context) : BaseEvent(context)
