/*
 * Converts StationPojo into the domain Station, turning the backend's color string into an Android
 * color int. Also offers helpers that log a failure to logcat and record it in Crashlytics.
 */
@file:JvmName("StationPojoKt")

package pl.zalsavan.stream.data.model

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.domain.model.Station

internal fun StationPojo.toDomainModel(): Station = Station(
    id = id,
    type = type,
    name = name,
    image = imagePojo?.toDomainModel(),
    imageSelected = imagePojoSquare?.toDomainModel(),
    code = code,
    backgroundColor = backgroundColor?.let {
        // A color string that parseColor rejects is reported and mapped to null instead of failing
        // the whole conversion.
        runCatching {
            android.graphics.Color.parseColor(it)
        }.onFailureReport { "Failed parsing color from backend" }.getOrNull()
    },
    videoId = videoId,
    cmsId = cms_id
)

internal fun String.toDomainModel(): Int? = runCatching {
    android.graphics.Color.parseColor(this)
}.onFailureReport { "Failed parsing color from backend" }.getOrNull()

/**
 * Returns the same Result so it can sit inside a call chain. msgProvider is invoked twice, once
 * for the log line and once for the Crashlytics exception message.
 */
internal fun <T> Result<T>.onFailureReport(msgProvider: () -> String = { "" }): Result<T> {
    val throwable = exceptionOrNull()
    if (throwable != null) {
        throwable.logcat(priority = LogPriority.ERROR) {
            msgProvider().plus(throwable.stackTraceToString())
        }
        Firebase.crashlytics.recordException(
            Throwable(
                message = msgProvider(),
                cause = throwable
            )
        )
    }
    return this
}

internal fun Throwable.report(msgProvider: () -> String = { "" }) {
    logcat(priority = LogPriority.ERROR) {
        msgProvider().plus(stackTraceToString())
    }
    Firebase.crashlytics.recordException(
        Throwable(
            message = msgProvider(),
            cause = this
        )
    )
}
