/*
 * Callback that stores the chosen age in the validable selected-age state, which IsAgeSelected
 * reads back.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import pl.zalsavan.krainaAbc.presentation.screens.login.ValidableState

internal class SelectAgeAction(
    private val selectedAge: ValidableState<Int?, String?>,
) : (Int) -> Unit {
    override fun invoke(age: Int) {
        selectedAge.value = age
    }
}
