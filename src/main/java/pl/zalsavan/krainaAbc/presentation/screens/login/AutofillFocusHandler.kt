/*
 * Asks autofill to offer suggestions for a node while its field has focus, and cancels them when
 * focus leaves. Without an autofill service it only logs.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.Autofill
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.focus.FocusState
import logcat.LogPriority
import logcat.logcat

private class AutofillFocusHandler(
    private val autofill: Autofill?,
    private val modifier: Modifier,
    private val autofillNode: AutofillNode,
) : Function1<FocusState, Unit> {
    override fun invoke(state: FocusState) {
        // The elvis branch runs only when autofill is null. Both request and cancel return Unit
        // rather than null, so the branch never runs otherwise.
        autofill?.run {
            if (state.isFocused) requestAutofillForNode(autofillNode) else cancelAutofillForNode(autofillNode)
        } ?: modifier.logcat(LogPriority.DEBUG) {
            "LocalAutofill.current == null"
        }
    }
}
