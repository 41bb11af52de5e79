// Stand-in for the Gemius SDK, which the registry doesn't serve: a stream player whose programme events are recorded and logged.
package com.gemius.sdk.stream

import android.content.Context
import com.gemius.sdk.Config

class Player(
    private val playerId: String?,
    private val hitCollectorHost: String?,
    private val scriptIdentifier: String?,
    private val playerData: PlayerData?,
) {
    enum class EventType { PLAY, PAUSE, BUFFER, SEEK, COMPLETE, CLOSE }

    data class Event(val programId: String?, val offset: Int?, val type: EventType, val data: String?)

    private var context: Context? = null
    val programs: MutableMap<String, ProgramData> = linkedMapOf()
    val events: MutableList<Event> = mutableListOf()

    fun setContext(context: Context) {
        this.context = context.applicationContext ?: context
    }

    fun newProgram(programId: String?, programData: ProgramData?) {
        if (programId == null || programData == null) return
        programs[programId] = programData
        Config.log("player $playerId@$hitCollectorHost/$scriptIdentifier new program $programId: $programData")
    }

    /** An event of a programme never announced with [newProgram] is dropped. */
    fun programEvent(programId: String?, offset: Int?, eventType: EventType, data: EventProgramData?) {
        if (programId == null || programId !in programs) return
        val event = Event(programId, offset, eventType, data?.toString())
        synchronized(events) {
            events.add(event)
            if (events.size > MAX_EVENTS) events.removeAt(0)
        }
        // Nothing is sent to hitCollectorHost here: the event only goes to events and the log,
        // whereas the Gemius SDK sends a hit to its collector.
        Config.log("player $playerId event $event")
    }

    private companion object {
        const val MAX_EVENTS = 100
    }
}
