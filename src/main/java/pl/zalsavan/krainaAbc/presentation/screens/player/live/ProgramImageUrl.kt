/*
 * Gives an occurrence's program image URL sized to the enclosing box, or null without program or
 * image.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.ui.unit.Density

import pl.zalsavan.krainaAbc.domain.model.occurrence.Occurrence

class ProgramImageUrl(
    private val item: Occurrence,
    private val density: Density,
    private val scope: BoxWithConstraintsScope
) : () -> String? {
    override operator fun invoke(): String? {
        // Box limits are turned from dp into whole pixels, truncating: 100 dp at density 2.625
        // gives 262.
        return item.program?.image?.getUrl(
            with(density) { scope.maxWidth.toPx() }.toInt(),
            with(density) { scope.maxHeight.toPx() }.toInt()
        )
    }
}
