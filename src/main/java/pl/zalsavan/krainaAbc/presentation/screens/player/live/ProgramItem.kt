/*
 * Draws one programme row from the list, preceded by a 22 dp gap.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import pl.zalsavan.krainaAbc.domain.model.occurrence.Occurrence

@Composable
fun LazyItemScope.ProgramItem(items: List<Occurrence>, index: Int) {
    // The index must lie within items, or the list lookup throws IndexOutOfBoundsException.
    val item = items[index]

    Spacer(modifier = Modifier.size(22.dp))
    ProgramRowView(item)
}
