// Stand-in for the Gemius SDK, which the registry doesn't serve: the process-wide app info and logging switch.
package com.gemius.sdk

import android.util.Log

object Config {
    var appName: String? = null
        private set
    var appVersion: String? = null
        private set
    var isLoggingEnabled: Boolean = false
        private set

    fun setAppInfo(appName: String?, appVersion: String?) {
        this.appName = appName
        this.appVersion = appVersion
    }

    fun setLoggingEnabled(enabled: Boolean) {
        isLoggingEnabled = enabled
    }

    /** Measurement hits go to the log (tag "Gemius") while logging is enabled. */
    internal fun log(message: String) {
        if (isLoggingEnabled) Log.d("Gemius", "[$appName $appVersion] $message")
    }
}
