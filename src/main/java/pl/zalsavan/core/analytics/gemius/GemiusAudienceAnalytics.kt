/*
 * Reports screen views and user actions to Gemius audience measurement as partial-pageview events.
 * Construction points the SDK's shared AudienceConfig singleton at a host and script identifier
 * read from string resources, so the settings apply to every audience event it sends. Both send
 * methods build an AudienceEvent through createEvent with a SCREEN_HIT parameter. Only screen hits
 * skip repeats, by remembering the last screen id and name that were sent.
 */
package pl.zalsavan.core.analytics.gemius

import android.app.Application
import android.text.TextUtils
import com.gemius.sdk.audience.AudienceConfig
import com.gemius.sdk.audience.AudienceEvent
import com.gemius.sdk.audience.BaseEvent
import pl.zalsavan.core.R
import pl.zalsavan.core.analytics.AudienceAnalytics
import pl.zalsavan.core.analytics.utils.AnalyticsLog

internal class GemiusAudienceAnalytics(private val application: Application) : AudienceAnalytics {
    private val GEMIUS_SCRIPT_URL = application.getString(R.string.gemius_script_url)
    private val GEMIUS_SCRIPT_IDENTIFIER =
        application.getString(R.string.gemius_audience_script_identifier)

    /**
     * The last screen id and name actually sent; they change only after a send, so skipped calls
     * leave them as they were.
     */
    private var lastScreenId: String? = null
    private var lastScreenName: String? = null

    init {
        AnalyticsLog.LOGD(
            LOG_TAG,
            "Initializing Gemius GemiusAudienceAnalytics\n" +
                    "GEMIUS_SCRIPT_URL: $GEMIUS_SCRIPT_URL\n" +
                    "GEMIUS_SCRIPT_IDENTIFIER: $GEMIUS_SCRIPT_IDENTIFIER"

        )
        val config = AudienceConfig.getSingleton()
        config.hitCollectorHost = GEMIUS_SCRIPT_URL
        config.scriptIdentifier = GEMIUS_SCRIPT_IDENTIFIER
    }

    override fun sendScreenHitEvent(
        screenName: String,
        screenId: String?,
        extraParams: Map<String, String>?,
        ignoreConsecutiveScreenNameEvents: Boolean
    ) {
        // A hit is skipped when the id equals the previous one, including when both are null. With
        // a new id it is still skipped if the name repeats and ignoreConsecutiveScreenNameEvents
        // is true. Example: after ("Home", "1"), a call with ("Home", "2", true) sends nothing,
        // while ("Home", "2", false) sends.
        if (screenId != lastScreenId) {
            if (screenName != lastScreenName || !ignoreConsecutiveScreenNameEvents) {

                // extra params may override the screen hit value
                val params = mutableMapOf(PARAM_SCREEN_HIT to screenName)
                extraParams?.let { params.putAll(it) }
                val event = createEvent(BaseEvent.EventType.PARTIAL_PAGEVIEW, params)
                AnalyticsLog.LOGD(
                    LOG_TAG,
                    "Sending screen hit event: $screenName with screen id: $screenId, extra params: $params"
                )
                event.sendEvent()

                lastScreenId = screenId
                lastScreenName = screenName
            }
        }
    }

    override fun sendUserActionEvent(actionName: String, extraParams: Map<String, String>?) {
        // Empty action names are dropped without any event, and action events neither read nor
        // update the screen deduplication state.
        if (!TextUtils.isEmpty(actionName)) {
            val params = mutableMapOf(PARAM_SCREEN_HIT to actionName)
            extraParams?.let { params.putAll(it) }
            val event = createEvent(BaseEvent.EventType.PARTIAL_PAGEVIEW, params)
            AnalyticsLog.LOGD(
                LOG_TAG,
                "Sending screen hit event: $actionName, extra params: $params"
            )

            event.sendEvent()
        }
    }

    /**
     * Builds a fresh AudienceEvent for each call, so type and parameters never carry over between
     * sends.
     */
    private fun createEvent(
        type: BaseEvent.EventType,
        extraParams: Map<String, String> = emptyMap()
    ): AudienceEvent {
        val event = AudienceEvent(application)
        event.eventType = type
        event.extraParameters = extraParams
        return event
    }

    companion object {
        private const val LOG_TAG = "GemiusAudienceAnalytics"
        private const val PARAM_SCREEN_HIT = "SCREEN_HIT"
    }
}
