/*
 * Base for analytics events. Each event has a name, a set of parameter names it is expected to
 * carry, and a parameter map built on first read. Subclasses override buildParametersMap and
 * getEventDefinition, and can reuse per-instance cached maps built from heavier objects such as
 * video metadata.
 */
package pl.zalsavan.stream.data.analytics.events.base

import androidx.collection.LruCache
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.analytics.VideoMetadata
import pl.zalsavan.analytics.toAnalyticsParamMap

abstract class Event(val name: String) {
    /**
     * Build map of event parameters. Use this for complex objects.
     */
    protected open fun buildParametersMap(): Map<String, Any?> = emptyMap()

    /**
     * The cache belongs to each event instance and holds at most 10 maps, keyed by the source
     * object's equality. When it is full, the least recently used entry is dropped first.
     */
    private val cache = LruCache<Any, Map<String, Any?>>(10)

    protected fun buildParametersMap(metadata: VideoMetadata) = getCachedParameters(metadata) {
        it.toAnalyticsParamMap()
    }

    /**
     * Returns the cached map for obj, or runs valueProducer and stores its result. Two calls with
     * equal objects therefore build the map only once.
     */
    protected fun <T : Any> getCachedParameters(obj: T, valueProducer: (T) -> Map<String, Any?>): Map<String, Any?> {
        var params = cache.get(obj)
        if (params == null) {
            params = valueProducer(obj)
            cache.put(obj, params)
        }
        return params
    }

    protected abstract fun getEventDefinition(): Set<String>

    /**
     * Built on first read and then fixed, so later state changes are not reflected. NONE mode uses
     * no locking, so the first access should come from a single thread.
     */
    val parameters by lazy(LazyThreadSafetyMode.NONE) {
        validate(this)
        buildParametersMap()
    }

    companion object {
        // Validation is a no-op
        private val validate: (Event) -> Unit by lazy(LazyThreadSafetyMode.NONE) {
            { _: Event -> }
        }

        // Logs parameters from the event definition that are missing in the built parameters map
        private fun logMissingParameters(event: Event) {
            val parametersMap = event.buildParametersMap()
            val keySet = parametersMap.keys
            val missingParameters = event.getEventDefinition().filterNot(keySet::contains)
            if (missingParameters.isNotEmpty()) {
                logcat(LogPriority.DEBUG) {
                    "Analytics Event name=${event.name} missingParameters=$missingParameters"
                }
            }
        }
    }
}
