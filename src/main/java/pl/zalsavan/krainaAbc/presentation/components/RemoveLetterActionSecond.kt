package pl.zalsavan.krainaAbc.presentation.components

// Backspace keys: remove the last PIN digit.
internal class RemoveLetterActionSecond(private val pinState: PinState) : () -> Unit {
    /**
     * Same as RemoveLetterAction; empty-PIN handling lives in PinState.
     */
    override fun invoke() = pinState.removeLetter()
}
