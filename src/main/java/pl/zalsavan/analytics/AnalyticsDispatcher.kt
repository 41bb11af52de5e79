/*
 * Forwards user id, events, properties, access token and global parameters to two providers,
 * Firebase first and the audience provider second. Adds screen tracking on top of
 * BaseAnalyticsProvider. setScreenName compares each call with the last screen name and id it saw
 * and sends at most one screen_view per call, followed by a start event for the login, register
 * and password_reset screens. Before any provider sees an event, parameters lose their null values
 * and every remaining value becomes a lowercase string.
 */
package pl.zalsavan.analytics

import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import logcat.logcat
import pl.zalsavan.analytics.providers.AudienceAnalyticsProvider
import pl.zalsavan.analytics.providers.FirebaseAnalyticsProvider
import pl.zalsavan.stream.data.analytics.BaseAnalyticsProvider
import pl.zalsavan.stream.data.analytics.events.LoginStartEvent
import pl.zalsavan.stream.data.analytics.events.PasswordResetStartEvent
import pl.zalsavan.stream.data.analytics.events.RegisterStartEvent
import pl.zalsavan.stream.data.analytics.providers.AnalyticsProvider

@Singleton
class AnalyticsDispatcher @Inject constructor(
    firebaseAnalyticsProvider: FirebaseAnalyticsProvider,
    audienceAnalyticsProvider: AudienceAnalyticsProvider,
) : BaseAnalyticsProvider() {

    private val providers: Iterable<AnalyticsProvider> = listOf(
        firebaseAnalyticsProvider,
        audienceAnalyticsProvider,
    )

    /**
     * Updated on every setScreenName call and read by canSendScreenNameEvent to drop repeated
     * screen views.
     */
    private var lastScreenName: String? = null
    private var lastScreenId: String? = null

    init {
        // The "platform" global parameter is set once, when the dispatcher is built.
        putGlobalEventParameter("platform", "app")
    }

    override fun setUserId(id: String?) {
        logcat { "setUserId: id=$id" }
        // The base class handles the id before it is forwarded to each provider.
        super.setUserId(id)
        providers.forEach { it.setUserId(id) }
    }

    override fun sendEvent(name: String, parameters: Map<String, Any?>) {
        val processedParameters = preprocessParameters(parameters)
        logcat { "sendEvent: name=$name, params=$processedParameters" }
        providers.forEach { it.sendEvent(name, processedParameters) }
    }

    override fun setUserAccessToken(userAccessToken: String?) {
        // The access token and properties go only to the providers; the base class implementation
        // is not called.
        providers.forEach { it.setUserAccessToken(userAccessToken) }
    }

    override fun setProperty(name: String, value: Any?) {
        providers.forEach { it.setProperty(name, value) }
    }

    override fun setGlobalParameters(parameters: Map<String, Any?>) {
        // The base class stores the parameters first, then each provider receives the same map.
        super.setGlobalParameters(parameters)
        providers.forEach { it.setGlobalParameters(parameters) }
    }

    fun setScreenName(
        screenName: String?,
        screenId: String?,
        extraParams: Map<String, String> = mapOf(),
        ignoreConsecutiveScreenNameEvents: Boolean = true,
    ) {
        // The check runs before the last screen name and id are overwritten, because it compares
        // against the previous call.
        val shouldSendEvent = canSendScreenNameEvent(screenName, screenId, ignoreConsecutiveScreenNameEvents)
        // These are updated even when no event is sent, so a null name also resets the name to
        // compare against.
        lastScreenId = screenId
        lastScreenName = screenName

        // The "player" screen leaves the earlier screen_name global in place; any other name, even
        // null, replaces it in lowercase.
        if (canSetScreenNameParameter(screenName)) {
            putGlobalEventParameter("screen_name", screenName?.lowercase())
        }

        if (shouldSendEvent) {
            // The right-hand map wins in the sum, so an extraParams "screen_name" entry is
            // replaced by the real screen name.
            sendEvent(
                "screen_view",
                extraParams +
                        mapOf("screen_name" to screenName)
            )
            when (screenName) {
                "login" -> sendEvent(LoginStartEvent)
                "register" -> sendEvent(RegisterStartEvent)
                "password_reset" -> sendEvent(PasswordResetStartEvent)
            }
        }
    }

    private fun canSendScreenNameEvent(
        screenName: String?,
        screenId: String?,
        ignoreConsecutiveScreenNameEvents: Boolean,
    ): Boolean {
        // With a previous screen of ("home","1"): ("home","2") is sent only when ignoring is off;
        // ("search","1") is never sent because the id matches; ("search","2") is always sent.
        return screenName != null && screenId != lastScreenId &&
                (screenName != lastScreenName || !ignoreConsecutiveScreenNameEvents)
    }

    private fun canSetScreenNameParameter(screenName: String?): Boolean {
        return screenName != "player"
    }

    /**
     * Allow all parameter types and convert to string
     */
    private fun preprocessParameters(it: Map<String, Any?>): Map<String, Any> {
        // For example {"a" to "Yes", "b" to null, "c" to 5} becomes {"a" to "yes", "c" to "5"};
        // keys keep their case, and Locale.ROOT keeps lowercasing the same on every device locale.
        return it.filterValues { it != null }
            .mapValues { (_, value) ->
                value.toString().lowercase(Locale.ROOT)
            }
    }
}
