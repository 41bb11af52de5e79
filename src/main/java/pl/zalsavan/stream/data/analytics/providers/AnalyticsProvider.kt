/*
 * Contract for an analytics backend: it sets user identity, properties and global parameters, and
 * sends named events with nullable values.
 */
package pl.zalsavan.stream.data.analytics.providers

interface AnalyticsProvider {
    fun setUserId(id: String?)

    fun setUserAccessToken(userAccessToken: String?)

    fun setProperty(name: String, value: Any?)

    fun setGlobalParameters(parameters: Map<String, Any?>)

    fun sendEvent(name: String, parameters: Map<String, Any?>)
}
