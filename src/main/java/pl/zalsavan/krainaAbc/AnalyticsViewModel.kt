/*
 * Hilt view model that passes analytics events and screen views straight to AnalyticsDispatcher
 * and holds no state of its own.
 */
package pl.zalsavan.krainaAbc

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import pl.zalsavan.analytics.AnalyticsDispatcher
import pl.zalsavan.stream.data.analytics.events.base.Event

@HiltViewModel
class AnalyticsViewModel @Inject constructor(
    val analyticsDispatcher: AnalyticsDispatcher,
) : ViewModel() {
    fun sendEvent(event: Event) {
        analyticsDispatcher.sendEvent(event)
    }

    /**
     * By default it adds no extra parameters and asks the dispatcher to ignore repeated
     * consecutive screen names.
     */
    fun setScreen(
        screenName: String,
        screenId: String,
        extraParams: Map<String, String> = emptyMap(),
        ignoreConsecutiveScreenNameEvents: Boolean = true,
    ) {
        analyticsDispatcher.setScreenName(screenName, screenId, extraParams, ignoreConsecutiveScreenNameEvents)
    }
}
