/*
 * Sends each log call to every wrapped LogcatLogger in iteration order, so one installed logger
 * can feed several outputs at once.
 */
package pl.zalsavan.krainaAbc.integration

import logcat.LogPriority
import logcat.LogcatLogger

class ComposableLogcatLogger(private val loggers: Iterable<LogcatLogger>) : LogcatLogger {
    override fun log(priority: LogPriority, tag: String, message: String) {
        loggers.forEach { logger ->
            // Each logger keeps its own minimum priority
            if (logger.isLoggable(priority)) {
                logger.log(priority, tag, message)
            }
        }
    }
}
