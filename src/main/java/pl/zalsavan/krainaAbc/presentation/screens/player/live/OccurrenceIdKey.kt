/*
 * Key function that uses an occurrence's id as its list key.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

import pl.zalsavan.krainaAbc.domain.model.occurrence.Occurrence

object OccurrenceIdKey : (Occurrence) -> Any {
    override fun invoke(item: Occurrence) = item.id
}
