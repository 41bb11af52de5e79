/*
 * Holds the form state for creating or editing a child profile, with each field kept in a
 * ValidableState whose validator returns a Polish error message or null. An instance starts from
 * default values or from a loaded Profile. overrideValues can copy another instance into it,
 * validate checks it, and toRequestBody turns it into an AddUpdateProfileRequestBody. The id also
 * tells a new profile from an existing one: the avatar and option validators reject null only
 * while id is null.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import androidx.compose.runtime.mutableStateOf
import java.time.LocalTime
import kotlin.time.Duration.Companion.minutes
import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.data.profiles.model.TimeRestrictions
import pl.zalsavan.krainaAbc.data.profiles.source.AddUpdateProfileRequestBody
import pl.zalsavan.krainaAbc.domain.model.Avatar
import pl.zalsavan.krainaAbc.presentation.screens.login.ValidableState

class EditableProfileState(
    initialId: String? = null,
    initialName: String = "",
    initialAge: Int? = null,
    initialAvatar: Avatar? = null,
    initialPin: String? = null,
    initialSignLanguage: Boolean? = false,
    initialSubtitlesAuto: Boolean? = false,
    initialAudioDescription: Boolean? = false,
    initialSoundPrompts: Boolean? = false,
    initialTimeLimit: Int? = null,
    playTimeStart: LocalTime = LocalTime.of(8, 0),
    playTimeEnd: LocalTime = LocalTime.of(19, 0),
    initialHasPin: Boolean = false,
) {
    /**
     * A null id marks a profile that is not yet created. The validators read it when they run, so
     * setting an id makes a null avatar or null option valid.
     */
    val id = mutableStateOf(initialId)

    val hasPin = mutableStateOf(initialHasPin)

    /**
     * These four options share one rule: a null choice is an error only for a new profile, that
     * is, while id is null.
     */
    val signLanguage = ValidableState(
        value = initialSignLanguage,
        validator = { if (it == null && id.value == null) "Musisz wybrać opcje" else null },
    )
    val subtitlesAuto = ValidableState(
        value = initialSubtitlesAuto,
        validator = { if (it == null && id.value == null) "Musisz wybrać opcje" else null },
    )
    val audioDescription = ValidableState(
        value = initialAudioDescription,
        validator = { if (it == null && id.value == null) "Musisz wybrać opcje" else null },
    )
    val soundPrompts = ValidableState(
        value = initialSoundPrompts,
        validator = { if (it == null && id.value == null) "Musisz wybrać opcje" else null },
    )

    /**
     * The transformer keeps letters only and at most 13 of them, so "Ala 2" maps to "Ala".
     */
    val name = ValidableState(
        value = initialName,
        transformer = { name -> name.filter(Char::isLetter).take(13) },
        validator = {
            when {
                it.isEmpty() -> "Podaj imię dziecka"
                else -> null
            }
        }
    )

    val age = ValidableState(
        value = initialAge,
        validator = {
            when {
                it == null -> "Podaj wiek dziecka"
                else -> null
            }
        }
    )

    val avatar = ValidableState(
        value = initialAvatar,
        validator = { if (it == null && id.value == null) "Musisz wybrać avatar" else null },
    )

    val pin = PinState(initialValue = initialPin)

    val timeLimit = ValidableState(
        value = initialTimeLimit,
        validator = { if (it == null) "Musisz wybrać limit" else null },
    )

    val availableTimeLimits = setOf(30, 60, 90)

    val availablePlayTimeRange = TimeRestrictions.availablePlayTimeRange

    val playTimeRangeSteps = TimeRestrictions.playTimeRangeSteps

    val playTimeRange = ValidableState(
        value = playTimeStart..playTimeEnd,
        validator = {
            when {
                // The check compares seconds of the day. For 08:00..08:20 the gap is 1200, which
                // is under 1800, so it fails. A range ending at 00:00 gives a negative gap and
                // also fails.
                it.endInclusive.toSecondOfDay() - it.start.toSecondOfDay() < 30.minutes.inWholeSeconds -> "Musisz wyznaczyć minimum 30 minut"
                else -> null
            }
        }
    )

    /**
     * The PIN starts as null, and hasPin records whether the profile has one. Missing dysfunction
     * flags become false, and a missing time limit becomes 0.
     */
    constructor(profile: Profile) : this(
        initialId = profile.id,
        initialName = profile.name,
        initialAge = profile.age,
        initialAvatar = profile.avatar,
        initialPin = null,
        initialSignLanguage = profile.dysfunction?.signLanguage ?: false,
        initialSubtitlesAuto = profile.dysfunction?.subtitlesAuto ?: false,
        initialAudioDescription = profile.dysfunction?.audioDescription ?: false,
        initialSoundPrompts = profile.soundPrompts,
        initialTimeLimit = profile.timeRestrictions.timeLimit ?: 0,
        playTimeStart = profile.timeRestrictions.playTime.start,
        playTimeEnd = profile.timeRestrictions.playTime.endInclusive,
        initialHasPin = profile.hasPin,
    )

    /**
     * id, avatar and pin are copied only when the source has a non-null value, so a source without
     * them keeps this instance's values. Every other field is overwritten, even with null.
     */
    fun overrideValues(profileState: EditableProfileState) {
        profileState.id.value?.let { id.value = it }
        name.value = profileState.name.value
        age.value = profileState.age.value
        profileState.avatar.value?.let { avatar.value = it }
        profileState.pin.value?.let { pin.value = it }
        timeLimit.value = profileState.timeLimit.value
        playTimeRange.value = profileState.playTimeRange.value

        signLanguage.value = profileState.signLanguage.value
        subtitlesAuto.value = profileState.subtitlesAuto.value
        audioDescription.value = profileState.audioDescription.value
        soundPrompts.value = profileState.soundPrompts.value

        hasPin.value = profileState.hasPin.value
    }

    /**
     * The && chain stops at the first field that fails, so validators after it are not called for
     * that check. The order of the chain decides which field is checked first.
     */
    fun validate() = name.validate() &&
            avatar.validate() &&
            pin.validate() &&
            playTimeRange.validate() &&
            audioDescription.validate() &&
            subtitlesAuto.validate() &&
            soundPrompts.validate() &&
            signLanguage.validate() &&
            age.validate()

    companion object {
        // No PIN, or one that is not numeric, is sent as null. The times are formatted by
        // LocalTime.toString, for example "08:00", and a null timeLimit is sent as 0.
        fun EditableProfileState.toRequestBody() = AddUpdateProfileRequestBody(
            id = id.value,
            age = age.value,
            audioDescription = audioDescription.value,
            avatarId = avatar.value?.id,
            name = name.value,
            pin = pin.value?.toLongOrNull(),
            playFrom = playTimeRange.value.start.roundToMinutes().toString(),
            // A range ending at midnight is sent as the end of the day
            playTo = playTimeRange.value.endInclusive
                .roundToMinutes()
                .toString()
                .replace("00:00", "23:59"),
            signLanguage = signLanguage.value,
            soundPrompts = soundPrompts.value,
            subtitlesAuto = subtitlesAuto.value,
            timeLimit = timeLimit.value ?: 0
        )
    }
}

/**
 * Applies the same 30-minute rule as playTimeRange in plain seconds. For 19:00..19:29 the gap is
 * 1740, under 1800, so it is rejected.
 */
fun playTimeState(start: LocalTime, end: LocalTime) = ValidableState(
    value = start..end,
    validator = { range ->
        if (range.endInclusive.toSecondOfDay() - range.start.toSecondOfDay() < 1800 /*30 min*/) {
            "Musisz wyznaczyć minimum 30 minut"
        } else null
    }
)

/**
 * The transformer keeps the digits 1 to 9 and at most four of them, so "10234" becomes "1234". A
 * null PIN is valid, and "12" fails the length check.
 */
fun PinState(initialValue: String?) =
    ValidableState(
        value = initialValue,
        transformer = {
            it?.asSequence()?.filter(Char::isDigit)?.filter { it != '0' }?.take(4)?.joinToString(separator = "")
        },
        validator = { pin ->
            when {
                pin == null -> null
                pin.length < 4 -> "Pin musi zawierać 4 cyfry (1-9)"
                pin.contains("0") -> "Pin nie może zawierać \"0\""
                else -> null
            }
        }
    )
