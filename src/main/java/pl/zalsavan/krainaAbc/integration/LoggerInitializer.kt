/*
 * Installs the global logcat logger at startup. It combines Android logcat output with
 * CrashlyticsLogger. Debuggable builds print every priority to logcat, and other builds print only
 * ERROR and above. CrashlyticsLogger keeps its default WARN threshold in both cases.
 */
package pl.zalsavan.krainaAbc.integration

import android.content.Context
import androidx.startup.Initializer
import logcat.AndroidLogcatLogger
import logcat.LogPriority
import logcat.LogcatLogger
import okhttp3.internal.immutableListOf
import pl.zalsavan.krainaAbc.isDebuggableApp

class LoggerInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        if (context.isDebuggableApp) {
            LogcatLogger.install(
                ComposableLogcatLogger(
                    immutableListOf(
                        AndroidLogcatLogger(LogPriority.VERBOSE),
                        CrashlyticsLogger(),
                    ),
                ),
            )
        } else {
            LogcatLogger.install(
                ComposableLogcatLogger(
                    immutableListOf(
                        AndroidLogcatLogger(LogPriority.ERROR),
                        CrashlyticsLogger(),
                    ),
                ),
            )
        }
    }

    /**
     * This makes App Startup run the Firebase setup first, so CrashlyticsLogger's calls to
     * Firebase.crashlytics reach an initialized app.
     */
    override fun dependencies() = listOf(
        FirebaseCrashlyticsInitializer::class.java,
    )
}

/**
 * Used by CrashlyticsLogger: 2000 is the maximum chunk length, and 23 is the tag cap applied below
 * API 26.
 */
internal const val MAX_LOG_LENGTH = 2000
internal const val MAX_TAG_LENGTH = 23
