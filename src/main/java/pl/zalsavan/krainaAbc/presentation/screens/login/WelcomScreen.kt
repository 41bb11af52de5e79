/*
 * Builds the welcome screen shown before sign-in: a full-screen background image, a logo, two
 * buttons and a footer with two legal links. WelcomeScreen wraps WelcomeContent in AppBackground,
 * and the two button clicks go straight to the caller's onSignIn and onSkipSignIn callbacks.
 * WelcomeContent stacks the logo, the buttons and the footer in a column. The logo takes whatever
 * height the other parts leave. PolicyFooter is public with default paddings and does not depend
 * on the rest of the screen.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import com.google.accompanist.flowlayout.SizeMode

import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.presentation.components.isLandscape
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.theme.AppColors
import pl.zalsavan.krainaAbc.presentation.theme.AppTheme
import pl.zalsavan.krainaAbc.presentation.theme.HorizontalScreenPadding
import pl.zalsavan.krainaAbc.presentation.theme.VerticalScreenPadding

/**
 * Entry point that adds no state of its own; it only puts the content over the shared background.
 */
@Composable
fun WelcomeScreen(onSignIn: () -> Unit, onSkipSignIn: () -> Unit) {
    AppBackground {
        WelcomeContent(onSignIn, onSkipSignIn)
    }
}

/**
 * Draws the background drawable behind any content. ContentScale.Crop fills the whole screen at
 * the cost of trimming the image edges.
 */
@Composable
fun AppBackground(content: @Composable () -> Unit) {
    Surface(modifier = Modifier.fillMaxSize(), color = Color.White) {
        Box(modifier = Modifier.fillMaxSize()) {
            Image(
                painter = painterResource(R.drawable.background),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // Box stacks children in call order, so the content is drawn after the image and sits
            // on top of it.
            content()
        }
    }
}

/**
 * Design-time preview with no-op callbacks, wrapped in AppTheme and the same background as the
 * real screen.
 */
@Preview
@Composable
fun WelcomeContentPreview() {
    AppTheme {
        AppBackground {
            WelcomeContent({}, {})
        }
    }
}

@Composable
internal fun WelcomeContent(onSignIn: () -> Unit, onSkipSignIn: () -> Unit) {
    // Read once, so the top spacer and the footer's spacing use the same value.
    val verticalPadding = VerticalScreenPadding()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = HorizontalScreenPadding()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(verticalPadding))
        // weight(1f) lets the logo take the height left after the spacers, buttons and footer are
        // measured, and Fit scales it down to that space.
        Image(
            painter = painterResource(R.drawable.ic_logo),
            contentDescription = "",
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 30.dp),
            contentScale = ContentScale.Fit
        )

        // Measured before the weighted logo, so it reserves about a tenth of the column's
        // available height between the logo and the buttons.
        Spacer(modifier = Modifier.fillMaxSize(0.1f))

        val height = 50.dp
        // Both buttons share this modifier, so they have the same width fraction and a minimum
        // height of 50dp.
        val buttonModifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth(if (isLandscape()) 0.45f else 0.55f.deviceAwareValue(1f))
            .heightIn(min = height)

        // The 50dp height value is reused as the horizontal gap between the buttons, and a 20dp
        // gap separates wrapped rows. In landscape, 0.45 + 0.45 of the width plus 50dp fits on one
        // line only if the row is at least 500dp wide. In portrait, the 0.55 fraction makes two
        // buttons exceed the full width, so they wrap into a stack.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = HorizontalScreenPadding()),
            mainAxisSize = SizeMode.Expand,
            mainAxisAlignment = MainAxisAlignment.Center,
            mainAxisSpacing = height,
            crossAxisAlignment = FlowCrossAxisAlignment.Center,
            crossAxisSpacing = 20.dp
        ) {
            BlueButton(
                text = stringResource(R.string.sign_in),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 18.sp.deviceAwareValue(16.sp),
                    fontWeight = FontWeight.Bold
                ),
                onClick = onSignIn,
                modifier = buttonModifier
            )
            WhiteOutlinedButton(
                text = stringResource(R.string.welcome_no_login_button),
                style = TextStyle(
                    color = AppColors.Blue,
                    fontSize = 18.sp.deviceAwareValue(16.sp),
                    fontWeight = FontWeight.Bold
                ),
                onClick = onSkipSignIn,
                modifier = buttonModifier
            )
        }

        // Gets the same vertical padding as the top spacer so that the spacing above and below is
        // symmetric.
        PolicyFooter(verticalPadding)
    }
}

/**
 * Renders a thin divider above two tappable text links. Each link opens its web page through the
 * platform URI handler.
 */
@Composable
fun PolicyFooter(
    verticalPadding: Dp = VerticalScreenPadding(),
    horizontalPadding: Dp = HorizontalScreenPadding()
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(verticalPadding))
        // The padding comes before fillMaxWidth and background, so the 1dp gray line is inset by
        // horizontalPadding on each side.
        Spacer(
            modifier = Modifier
                .height(1.dp)
                .padding(horizontal = horizontalPadding)
                .fillMaxWidth()
                .background(AppColors.Gray)
        )
        Spacer(modifier = Modifier.height(verticalPadding))
        // Arrangement.End pushes both links to the trailing edge of the row.
        Row(
            modifier = Modifier
                .padding(horizontal = horizontalPadding)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // Read during composition, because a composition local cannot be read inside the click
            // lambdas.
            val uriHandler = LocalUriHandler.current
            val textStyle = TextStyle(
                color = AppColors.Gray,
                fontSize = 16.sp.deviceAwareValue(14.sp)
            )
            DefaultText(
                text = "Regulamin",
                modifier = Modifier.clickableDebounced(onClick = {
                    uriHandler.openUri("https://portal.example/regulamin")
                }),
                style = textStyle
            )
            Spacer(modifier = Modifier.size(20.dp))
            DefaultText(
                text = "Polityka prywatności",
                modifier = Modifier.clickableDebounced(onClick = {
                    uriHandler.openUri("https://portal.example/polityka")
                }),
                style = textStyle
            )
        }
        Spacer(modifier = Modifier.height(verticalPadding))
    }
}
