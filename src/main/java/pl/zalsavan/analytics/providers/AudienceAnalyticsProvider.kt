/*
 * Forwards analytics events to an AudienceAnalytics sink and ignores calls for user id,
 * properties, global parameters and access token. A screen_view becomes a screen hit. An
 * allowlisted name becomes a user action with renamed keys and string values. Any other name is
 * only logged.
 */
package pl.zalsavan.analytics.providers

import androidx.collection.ArrayMap
import androidx.collection.ArraySet
import androidx.collection.arraySetOf
import java.util.UUID
import javax.inject.Inject
import logcat.logcat
import pl.zalsavan.core.analytics.AudienceAnalytics
import pl.zalsavan.stream.data.analytics.Constants
import pl.zalsavan.stream.data.analytics.providers.AnalyticsProvider

class AudienceAnalyticsProvider
@Inject
constructor(
    private val audienceAnalytics: AudienceAnalytics,
) : AnalyticsProvider {

    override fun setUserId(id: String?) {

    }

    override fun sendEvent(name: String, parameters: Map<String, Any?>) {
        if (name == "screen_view") {
            // A missing or non-String screen_name drops the event without writing any log.
            val screenName = parameters["screen_name"] as? String ?: return
            // A fresh random UUID becomes the screen id, so repeated views of the same screen get
            // different ids.
            audienceAnalytics.sendScreenHitEvent(screenName, UUID.randomUUID().toString())
        } else if (SUPPORTED_EVENTS.contains(name)) {
            // Both rename maps are private and empty, so names and keys pass through unchanged
            // unless entries are added to them.
            val newName = EVENT_NAME_MAP.getOrDefault(name, name)
            val actionParams =
                parameters
                    .mapKeys { entry -> PARAM_NAME_MAP.getOrDefault(entry.key, entry.key) }
                    .mapValues { entry -> entry.value.toString() }
            audienceAnalytics.sendUserActionEvent(newName, actionParams)
        } else {
            // Unknown names, including misspelled ones, end here and never reach the sink.
            logcat { "not supported event: name=$name" }
        }
    }

    override fun setProperty(name: String, value: Any?) {}

    override fun setGlobalParameters(parameters: Map<String, Any?>) {}

    override fun setUserAccessToken(userAccessToken: String?) {}

    companion object {
        /**
         * These event names are accepted as user actions. screen_view is handled separately, and
         * the percentile names for 10 through 90 come from Constants.
         */
        private val SUPPORTED_EVENTS: ArraySet<String> =
            arraySetOf(
                "add_to_favourites",
                "app_rules",
                "favourites_pick",
                "login_error",
                "login",
                "login_start",
                "logout_finish",
                "logout_start",
                "my_account",
                "navigation",
                "password_reset_finish",
                "password_reset_start",
                "privacy_policy",
                "register_error",
                "register",
                "register_start",
                "search",
                "video_details",
                "video_error",
                "video_finish",
                "video_full_screen",
                "video_play_from_beginning",
                "video_player_off",
                "video_start",
                "video_subtitles",
                "video_commercials",
                "video_commercials_finish",
                "video_commercials_click",
                Constants.Event.Name.VideoProgressPercentile(10).name(),
                Constants.Event.Name.VideoProgressPercentile(20).name(),
                Constants.Event.Name.VideoProgressPercentile(30).name(),
                Constants.Event.Name.VideoProgressPercentile(40).name(),
                Constants.Event.Name.VideoProgressPercentile(50).name(),
                Constants.Event.Name.VideoProgressPercentile(60).name(),
                Constants.Event.Name.VideoProgressPercentile(70).name(),
                Constants.Event.Name.VideoProgressPercentile(80).name(),
                Constants.Event.Name.VideoProgressPercentile(90).name(),
            )

        private val EVENT_NAME_MAP = ArrayMap<String, String>()

        private val PARAM_NAME_MAP = ArrayMap<String, String>()
    }
}
