/*
 * Maps a parsed ContestPojo to a Contest, turning a null lead or title into an empty string and a
 * missing id into a random Int.
 */
@file:JvmName("ContestKt")

package pl.zalsavan.krainaAbc.data.profiles

import kotlin.random.Random
import pl.zalsavan.stream.data.model.toDomainModel

fun ContestPojo.toDomainModel() =
    Contest(
        id = id ?: Random.nextInt(),
        image = image?.toDomainModel(),
        lead = lead ?: "",
        title = title ?: "",
        type = type,
        url = url,
    )
