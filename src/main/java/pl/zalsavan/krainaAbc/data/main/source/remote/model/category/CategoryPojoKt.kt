/*
 * Converts backend category and animation objects into domain models, turning the optional color
 * string into a platform color int.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.category

import android.graphics.Color

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

import logcat.LogPriority
import logcat.logcat

import pl.zalsavan.krainaAbc.domain.model.category.Category
import pl.zalsavan.stream.data.model.toDomainModel

fun AnimationPojo.toDomainModel(): Animation =
    Animation(
        background = background,
        foreground = pet,
    )

/**
 * Images and animation are converted only when present; id, type and title pass through unchanged.
 */
fun CategoryPojo.toDomainModel(): Category =
    Category(
        id = id,
        type = type,
        title = title,
        color =
            color?.let {
                // Color.parseColor throws on text it cannot parse; the failure is logged and
                // recorded in Crashlytics and the color becomes null, so "#FF0000" yields a color
                // while "red-ish" yields null without failing the mapping.
                runCatching {
                    Color.parseColor(color)
                }.onFailure { exception ->
                    exception.logcat(priority = LogPriority.ERROR) { "Failed parsing color from backend${exception.stackTraceToString()}" }
                    Firebase.crashlytics.recordException(
                        Throwable("Failed parsing color from backend", exception),
                    )
                }
                    .getOrNull()
            },
        image = image?.toDomainModel(),
        imageLogo = imageLogo?.toDomainModel(),
        animation = animation?.toDomainModel(),
    )
