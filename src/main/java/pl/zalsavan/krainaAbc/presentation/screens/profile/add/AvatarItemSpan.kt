/*
 * Turns a span function that takes an avatar into the index-based form a lazy grid expects, by
 * looking up the avatar at the given index.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import pl.zalsavan.krainaAbc.domain.model.Avatar

private class AvatarItemSpan(
    private val span: (LazyGridItemSpanScope, Avatar) -> GridItemSpan,
    private val items: List<Avatar>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * An index outside items throws.
     */
    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int,
    ) = span(scope, items[index])
}
