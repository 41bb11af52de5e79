/*
 * Passes the app name, version and logging flag to the Gemius SDK's global Config.
 */
package pl.zalsavan.core.analytics.gemius

import com.gemius.sdk.Config

object Gemius {
    fun init(appName: String?, appVersion: String?, debuggingEnabled: Boolean) {
        Config.setAppInfo(appName, appVersion)
        Config.setLoggingEnabled(debuggingEnabled)
    }
}
