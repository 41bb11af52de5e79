/*
 * Writes each entry both to Android's Log and to the Crashlytics breadcrumb log. Entries below the
 * minimum priority (WARN by default) are filtered out through isLoggable. Tags are cut short on
 * old APIs, and long messages are split into chunks.
 */
package pl.zalsavan.krainaAbc.integration

import android.os.Build
import android.util.Log
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import logcat.LogPriority
import logcat.LogcatLogger

class CrashlyticsLogger(minPriority: LogPriority = LogPriority.WARN) : LogcatLogger {
    private val minPriorityInt = minPriority.priorityInt

    override fun isLoggable(priority: LogPriority): Boolean {
        return priority.priorityInt >= minPriorityInt
    }

    override fun log(priority: LogPriority, tag: String, message: String) {
        // Below API 26 a tag longer than 23 characters is cut. For example, a 30-character tag
        // keeps only its first 23 characters.
        val tag = if (tag.length <= MAX_TAG_LENGTH || Build.VERSION.SDK_INT >= 26) {
            tag
        } else {
            tag.substring(0, MAX_TAG_LENGTH)
        }

        // A message under 2000 characters goes out in a single call with no splitting.
        if (message.length < MAX_LOG_LENGTH) {
            logToLogcat(priority.priorityInt, tag, message)
            return
        }

        // Split by line, then ensure each line can fit into Log's maximum length.
        var i = 0
        val length = message.length
        // Example: a 4500-character line, then '\n', then "ok". This is sent as 0–2000, 2000–4000
        // and 4000–4500, and then "ok" as its own chunk.
        while (i < length) {
            var newline = message.indexOf('\n', i)
            newline = if (newline != -1) newline else length
            do {
                val end = newline.coerceAtMost(i + MAX_LOG_LENGTH)
                val part = message.substring(i, end)
                logToLogcat(priority.priorityInt, tag, part)
                i = end
            } while (i < newline)
            // Steps over the '\n' itself so it is not sent at the start of the next chunk.
            i++
        }
    }

    /**
     * ASSERT is routed to Log.wtf. Every chunk is also added to the Crashlytics log as
     * "priority/tag: message", where the priority is the numeric level.
     */
    private fun logToLogcat(priority: Int, tag: String, message: String) {
        if (priority == Log.ASSERT) {
            Log.wtf(tag, message)
        } else {
            Log.println(priority, tag, message)
        }
        Firebase.crashlytics.log("$priority/$tag: $message")
    }
}
