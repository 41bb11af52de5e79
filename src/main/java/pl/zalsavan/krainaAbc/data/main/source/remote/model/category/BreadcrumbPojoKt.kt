/*
 * Maps a BreadcrumbPojo to the domain Breadcrumb, turning its color text into the Int from
 * Color.parseColor and converting both images with their own mapper.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.category

import android.graphics.Color

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

import logcat.LogPriority
import logcat.logcat

import pl.zalsavan.krainaAbc.domain.model.Breadcrumb
import pl.zalsavan.stream.data.model.toDomainModel

fun BreadcrumbPojo.toDomainModel(): Breadcrumb {
    val parsedColor =
        color?.let {
            // A null color skips parsing. Text that parseColor rejects is logged, reported to
            // Crashlytics and becomes null rather than failing the mapping. Example: "#FF0000"
            // yields 0xFFFF0000.
            val parseResult = runCatching { Color.parseColor(it) }
            parseResult
                .onFailure { exception ->
                    exception.logcat(LogPriority.ERROR) {
                        "Failed parsing color from backend${exception.stackTraceToString()}"
                    }
                    Firebase.crashlytics.recordException(
                        Throwable("Failed parsing color from backend", exception),
                    )
                }.getOrNull()
        }

    return Breadcrumb(
        id = id,
        type = type,
        title = title,
        image = image?.toDomainModel(),
        imageLogo = imageLogo?.toDomainModel(),
        color = parsedColor,
    )
}
