/*
 * Sends analytics to Firebase Analytics through one instance taken from the application context at
 * construction. screen_view and allowlisted event names are logged with their parameters copied
 * into a Bundle, while other names are only written to logcat. User id, user properties and
 * default event parameters go straight to Firebase, and the access token is ignored.
 */
package pl.zalsavan.analytics.providers

import android.app.Application
import android.os.Bundle
import androidx.collection.ArraySet
import androidx.collection.arraySetOf
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import logcat.logcat
import pl.zalsavan.stream.data.analytics.Constants
import pl.zalsavan.stream.data.analytics.providers.AnalyticsProvider

class FirebaseAnalyticsProvider
@Inject
constructor(
    appContext: Application,
) : AnalyticsProvider {

    private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(appContext)

    override fun setUserId(id: String?) {
        analytics.setUserId(id)
    }

    override fun sendEvent(name: String, parameters: Map<String, Any?>) {
        if (name == "screen_view") {
            // Unlike the audience provider, this passes the whole parameter map, not just
            // screen_name.
            analytics.logEvent("screen_view", parameters.toBundle())
        } else if (SUPPORTED_EVENTS.contains(name)) {
            analytics.logEvent(name, parameters.toBundle())
        } else {
            logcat { "not supported event: name=$name" }
        }
    }

    override fun setProperty(name: String, value: Any?) {
        // Values are converted to strings and lowercased, so true gives "true" and "Premium" gives
        // "premium". A null value stays null.
        analytics.setUserProperty(name, value?.toString()?.lowercase())
    }

    override fun setGlobalParameters(parameters: Map<String, Any?>) {
        // This uses the same Bundle conversion as events, so it fails the same way on unsupported
        // value types.
        analytics.setDefaultEventParameters(parameters.toBundle())
    }

    override fun setUserAccessToken(userAccessToken: String?) {}

    companion object {
        /**
         * This is the same allowlist as in AudienceAnalyticsProvider. An event missing from it is
         * logged to logcat instead of sent.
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
    }
}

/**
 * The entries are spread as pairs into bundleOf, which picks the Bundle setter by each value's
 * runtime type and throws IllegalArgumentException on a type it cannot store.
 */
private fun Map<String, Any?>.toBundle(): Bundle = bundleOf(*this.toList().toTypedArray())
