package pl.zalsavan.krainaAbc.presentation.components

/** Appends this key's own number to the PIN; the passed value is ignored. */
internal class NumPadDigitAction(private val pinState: PinState, private val number: Int) : (Int) -> Unit {
    override fun invoke(digit: Int) {
        // Appends the text form of number, for example 7 becomes "7".
        pinState.addLetter(number.toString())
    }
}
