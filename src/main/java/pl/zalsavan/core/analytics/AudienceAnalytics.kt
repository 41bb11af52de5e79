package pl.zalsavan.core.analytics

/**
 * All extra parameters are Strings, so callers must convert their values first.
 */
interface AudienceAnalytics {
    /** Labels screen hits in the app. */
    fun sendScreenHitEvent(
        screenName: String,
        screenId: String?,
        extraParams: Map<String, String>? = null,
        ignoreConsecutiveScreenNameEvents: Boolean = false,
    )

    /** Labels user actions in the app. */
    fun sendUserActionEvent(actionName: String, extraParams: Map<String, String>? = null)
}
