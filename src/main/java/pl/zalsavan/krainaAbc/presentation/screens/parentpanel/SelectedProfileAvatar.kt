/*
 * Renders a composable tile through a callable object: invoking it draws a padded box holding a
 * centered edit icon. While no profile is given, the placeholder modifier covers the box with a
 * white shape and a light-gray shimmer. Once a Profile is passed, the box shows its icon without
 * the placeholder.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.presentation.theme.AppColors

/**
 * The nullable profile is read only to decide placeholder visibility; none of its fields are
 * displayed.
 */
internal class SelectedProfileAvatar(
    private val selectedProfile: Profile?,
) : @Composable () -> Unit {
    // Shows a shimmering placeholder until a profile is selected
    @Composable
    override fun invoke() {
        // Padding comes before placeholder in the modifier chain, so the shimmer is inset 12 dp on
        // every side of the full-size box.
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(12.dp)
                    .placeholder(
                        visible = selectedProfile == null,
                        color = Color.White,
                        shape = MaterialTheme.shapes.medium,
                        highlight =
                            PlaceholderHighlight.shimmer(
                                highlightColor = AppColors.lightGray,
                            ),
                    ),
            contentAlignment = Alignment.TopStart,
        ) {
            // The icon is 24 dp and centered by its own align, overriding the box's TopStart
            // alignment; with no content description, accessibility services announce nothing for
            // it.
            Icon(
                painter = painterResource(id = R.drawable.ic_edit),
                contentDescription = null,
                modifier = Modifier.size(24.dp).align(Alignment.Center),
                tint = AppColors.blue,
            )
        }
    }
}
