/*
 * Keeps an autofill node's bounding box matching where its composable sits in the window.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow

private class AutofillBoundsUpdater(private val autofillNode: AutofillNode) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(coordinates: LayoutCoordinates) {
        // The box is recomputed on every call, so it follows later layout changes.
        autofillNode.boundingBox = coordinates.boundsInWindow()
    }
}
