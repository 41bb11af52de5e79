package pl.zalsavan.krainaAbc.presentation.components

// Backspace keys: remove the last PIN digit.
internal class RemoveLetterAction(private val pinState: PinState) : () -> Unit {
    /**
     * Delegates to PinState, which decides what happens on an empty PIN.
     */
    override fun invoke() = pinState.removeLetter()
}
