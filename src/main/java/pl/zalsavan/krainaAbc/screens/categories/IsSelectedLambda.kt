package pl.zalsavan.krainaAbc.screens.categories

import pl.zalsavan.krainaAbc.presentation.screens.categories.category.DefaultCardItemUiModel

/**
 * Is selected category lambda.
 *
 * @param item The item to check.
 * @param selectedChildId The selected child ID.
 */
internal class IsSelectedLambda(
    private val item: DefaultCardItemUiModel?,
    private val selectedChildId: Int?,
) : () -> Boolean {

    /**
     * Two nulls compare equal, so a null item counts as selected when no child ID is set.
     */
    override fun invoke() = item?.id == selectedChildId
}
