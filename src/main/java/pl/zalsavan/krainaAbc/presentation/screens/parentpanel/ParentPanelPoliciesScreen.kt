/*
 * Builds the parent panel's policies screen and the tappable card it can show. The screen hands
 * its whole layout to BoxWithConstraints as a prebuilt content lambda, so any sizing that depends
 * on the available space happens inside that lambda. PoliciesCard draws a rounded 16:9 card with a
 * blue icon centred above bold blue text, and passes taps back to the caller through onClick.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.navigation.Navigator
import pl.zalsavan.krainaAbc.presentation.components.debouncedCallback
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.theme.AppColors

@Composable
fun ParentPanelPoliciesScreen(state: AppState, navigator: Navigator) {
    BoxWithConstraints(content = ComposableSingletonsParentPanelPoliciesScreenKt.lambda_1)
}

/**
 * The caller's modifier sets the card's width, and the aspect ratio then fixes its height: for
 * example, 320dp wide gives 180dp tall.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun PoliciesCard(
    modifier: Modifier,
    @DrawableRes iconRes: Int,
    text: String,
    onClick: () -> Unit,
) {
    Card(
        onClick = debouncedCallback { onClick() },
        modifier = modifier.aspectRatio(16f / 9f),
        shape = RoundedCornerShape(16.dp),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 40.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // No contentDescription is given, so accessibility services skip the icon and the text
            // below carries the meaning.
            Icon(
                painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.fillMaxHeight(fraction = 0.2f),
                tint = AppColors.blue,
            )
            // This adds a fixed 20dp gap between the icon and the text, whatever size the card is.
            Spacer(modifier = Modifier.size(20.dp))
            DefaultText(
                text = text,
                style = TextStyle(
                    color = AppColors.blue,
                    fontWeight = FontWeight.Bold
                )
            )
        }
    }
}
