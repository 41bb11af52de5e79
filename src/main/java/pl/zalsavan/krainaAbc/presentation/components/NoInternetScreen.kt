/*
 * Shows a full-screen message asking the user to check the network, or the caller's content
 * instead. The boolean overload chooses which of the two to compose. The modifier overload draws
 * the message over the primary background color. When isLandscape() is true it places the icon
 * beside bold text; otherwise it stacks the icon above centered text.
 */
package pl.zalsavan.krainaAbc.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.theme.AppColors
import pl.zalsavan.krainaAbc.presentation.theme.AppTheme
import pl.zalsavan.krainaAbc.presentation.theme.HorizontalScreenPadding

@Composable
fun NoInternetScreen(
    isLoading: Boolean,
    content: @Composable () -> Unit = {  },
) {
    // When isLoading is true, the message replaces content entirely. Content is composed only when
    // isLoading is false, so with the default empty lambda nothing is drawn.
    if (isLoading) {
        // Passing a Modifier selects the other overload, so this call does not recurse into this
        // function.
        NoInternetScreen(Modifier.fillMaxSize())
    } else {
        content()
    }
}

@Composable
fun NoInternetScreen(
    modifier: Modifier
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.colors.backgroundPrimary),
        contentAlignment = Alignment.Center
    ) {
        // The layout is chosen again on each recomposition from the current isLandscape() result.
        if (isLandscape()) {
            Row (
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = 150.dp)
                    .fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.no_internet),
                    contentDescription = "NoInternetConnectionIcon",
                    modifier = Modifier
                        .fillMaxHeight(fraction = 0.6f)
                        .wrapContentWidth(),
                    tint = AppColors.lightBlue2
                )

                // Inside a Row, this 40dp square acts as a horizontal gap between the icon and the
                // text. The portrait column has no such spacer.
                Spacer(modifier = Modifier.size(40.dp))

                DefaultText(
                    text = stringResource(id = R.string.check_network_message),
                    style = TextStyle(
                        color = AppColors.blue,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                    )
                )
            }
        } else {
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = HorizontalScreenPadding())
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.no_internet),
                    contentDescription = "NoInternetConnectionIcon",
                    modifier = Modifier
                        .fillMaxHeight(fraction = 0.4f)
                        .wrapContentWidth(),
                    tint = AppColors.lightBlue2
                )

                DefaultText(
                    text = stringResource(id = R.string.check_network_message),
                    style = TextStyle(
                        color = AppColors.blue,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                )
            }
        }
    }
}
