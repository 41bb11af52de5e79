/*
 * Snaps a LocalTime to whole hours, minutes or half hours; the plus and minus steps wrap past
 * midnight, so 23:45 rounds to 00:00.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import java.time.LocalTime

import kotlin.math.roundToInt

fun LocalTime.roundToHours(): LocalTime {
    val hoursToAdd = (minute / 60f).roundToInt()
    return LocalTime.of(this.hour, 0).plusHours(hoursToAdd.toLong())
}

fun LocalTime.roundToMinutes(): LocalTime {
    val minutesToAdd = (second / 60f).roundToInt()
    return LocalTime.of(this.hour, this.minute, 0, 0).plusMinutes(minutesToAdd.toLong())
}

fun LocalTime.roundTo30Minutes(): LocalTime {
    // For 10:40, rounding gives 11:00, minus 30 is 10:30; for 10:20, it gives 10:00, minus 0.
    return roundToHours().minusMinutes(if(this.minute < 30) 0 else 30)
}

fun LocalTime.floorToMinutes(): LocalTime = LocalTime.of(this.hour, this.minute, 0, 0)
