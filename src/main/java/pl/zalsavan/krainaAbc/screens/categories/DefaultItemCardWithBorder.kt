/*
 * Draws one item as a tappable, selectable rounded card whose 2 dp border animates to the item's
 * color while selected. The outer surface clips, handles selection and draws the border, while an
 * inner padded surface hosts DefaultItemCard, passing the item and sign-in flag through unchanged.
 */
package pl.zalsavan.krainaAbc.screens.categories

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import pl.zalsavan.krainaAbc.presentation.screens.categories.category.DefaultCardItemUiModel
import pl.zalsavan.krainaAbc.presentation.screens.websites.DefaultItemCard

@Composable
fun DefaultItemCardWithBorder(
  isSelected: Boolean,
  isSignedIn: Boolean,
  item: DefaultCardItemUiModel?,
  modifier: Modifier = Modifier,
  onClick: () -> Unit = {},
) {
  // One shape feeds the clip, the border and the surface, so the tap ripple, outline and
  // background share the same 12 dp corners.
  val shape = RoundedCornerShape(size = 12.dp)
  // The border takes the item's color only while the card is selected
  val color = item?.color?.takeIf { isSelected } ?: Color.Transparent
  // Toggling isSelected, or a null item, moves the target, and the border fades between
  // transparent and the item color instead of jumping.
  val borderColor by animateColorAsState(targetValue = color)

  Surface(
    modifier =
      modifier.then(
        Modifier.clip(shape = shape)
          .selectable(
            selected = isSelected,
            enabled = true,
            onClick = onClick,
          )
          .border(
            width = 2.dp,
            color = borderColor,
            shape = shape,
          )
      ),
    shape = shape,
    content = {
      Surface(
        modifier =
          Modifier.padding(start = 8.dp, top = 24.dp, end = 8.dp, bottom = 16.dp),
        content = {
          DefaultItemCard(
            model = item,
            isSignedIn = isSignedIn,
          )
        },
      )
    },
  )
}
