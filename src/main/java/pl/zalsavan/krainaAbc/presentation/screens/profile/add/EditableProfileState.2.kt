package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import java.time.LocalTime

import pl.zalsavan.krainaAbc.presentation.screens.login.ValidableState

/**
 * Fails when end is under 1800 seconds (30 minutes) after start. A range running past midnight,
 * such as 23:50..00:30, gives a negative difference and also fails.
 */
fun playTimeState(start: LocalTime, end: LocalTime) = ValidableState(
    initialValue = start..end,
    validate = { range ->
        if (range.endInclusive.toSecondOfDay() - range.start.toSecondOfDay() < 1800 /*30 min*/) {
            "Musisz wyznaczyć minimum 30 minut"
        } else null
    }
)

fun PinState(pin: String) =
    ValidableState(
        initialValue = pin,
        transform = {
            it?.asSequence()?.filter(Char::isDigit)?.filter { it != '0' }?.take(4)?.joinToString(separator = "")
        },
        validate = { pin ->
            when {
                // A null PIN passes validation.
                pin == null -> null
                pin.length < 4 -> "Pin musi zawierać 4 cyfry (1-9)"
                pin.contains("0") -> "Pin nie może zawierać \"0\""
                else -> null
            }
        }
    )
