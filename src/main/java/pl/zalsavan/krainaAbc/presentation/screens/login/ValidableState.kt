/*
 * Holds one Compose-observed input value and an optional error of type E; the validator's result
 * becomes the error, and null means valid. Writes through the value setter pass the transformer
 * first. Reading isValid or isErrorOrEmpty reruns validation, and
 * LaunchEffectValidateOnValueChange reruns it from composition whenever the value changes.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

open class ValidableState<I, E>(
    value: I,
    private val transformer: ((I) -> I)? = null,
    private val validator: ((I) -> E)? = null
) {
    private val _value: MutableState<I> = mutableStateOf(value)
    var value: I
        get() = _value.value
        set(newValue) {
            // The constructor's value skips the transformer, so only later assignments are
            // transformed.
            _value.value = transformer?.invoke(newValue) ?: newValue
        }

    var error by mutableStateOf<E?>(null)

    val isValid by derivedStateOf { !isErrorOrEmpty }

    val isErrorOrEmpty by derivedStateOf {
        validate()
        // this.value: the constructor's parameter of that name would be the first value only
        error != null || this.value == null
    }

    fun validate(): Boolean {
        error = validator?.invoke(value)
        return error == null
    }

    @Composable
    fun LaunchEffectValidateOnValueChange() {
        LaunchedEffect(_value.value) {
            validate()
        }
    }
}
