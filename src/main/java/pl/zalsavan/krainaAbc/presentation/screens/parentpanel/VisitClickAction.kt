/*
 * Function0 that records a given Website as the clicked item when invoked.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.runtime.MutableState
import pl.zalsavan.krainaAbc.domain.model.BaseWebsite
import pl.zalsavan.krainaAbc.domain.model.Website

private class VisitClickAction(
    private val clickedItem: MutableState<BaseWebsite?>,
    private val visit: Website,
) : Function0<Unit> {
    override fun invoke() {
        // Replaces any earlier selection; the Website is stored as a BaseWebsite.
        clickedItem.value = visit
    }
}
