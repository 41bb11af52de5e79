package pl.zalsavan.krainaAbc.presentation.screens.websites

import androidx.compose.runtime.Composable
import pl.zalsavan.krainaAbc.presentation.screens.categories.category.DefaultCardItemUiModel

private class MoreInfoDialogItemContent(
    private val item: DefaultCardItemUiModel
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reuses the card inside the dialog with the more-info and favourite icons hidden and no
        // click.
        DefaultItemCard(
            item,
            false,
            showMoreInfo = false,
            onClick = null,
            isInFavourites = false,
        )
    }
}
