/*
 * Predicate telling whether the given age equals the currently selected age; false while nothing
 * is selected (null).
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import pl.zalsavan.krainaAbc.presentation.screens.login.ValidableState

internal class IsAgeSelected(
    private val age: Int,
    private val selectedAge: ValidableState<Int?, String?>,
) : () -> Boolean {
    override fun invoke(): Boolean = selectedAge.value == age
}
