// Stand-in for the Gemius SDK, which the registry doesn't serve: the description of a measured programme.
package com.gemius.sdk.stream

class ProgramData {
    enum class ProgramType { AUDIO, VIDEO }

    var name: String? = null
    var duration: Int? = null
    var programType: ProgramType? = null
    var typology: String? = null
    var series: String? = null
    val customParameters: MutableMap<String, String?> = linkedMapOf()

    fun addCustomParameter(name: String?, value: String?) {
        if (name != null) customParameters[name] = value
    }

    override fun toString() =
        "ProgramData(name=$name, duration=$duration, type=$programType, typology=$typology, " +
            "series=$series, custom=$customParameters)"
}

class EventProgramData {
    var partID: Int? = null
    var isAutoPlay: Boolean? = null

    override fun toString() = "EventProgramData(partID=$partID, autoPlay=$isAutoPlay)"
}

class PlayerData
