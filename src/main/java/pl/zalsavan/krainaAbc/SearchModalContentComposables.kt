/*
 * These composable lambdas belong to a search modal. One shows SearchModalContent with two empty
 * callbacks. One draws a centred, padded cancel label inside a BoxWithConstraints scope. The last
 * draws a blue, padded close icon.
 */
package pl.zalsavan.krainaAbc

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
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
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.theme.AppColors

/**
 * Both callbacks are empty, so anything SearchModalContent invokes through them does nothing.
 */
val searchModalContentLambda1: @Composable () -> Unit = {
    SearchModalContent({}, {})
}

/**
 * The BoxWithConstraintsScope receiver supplies the align modifier. The font is 24.sp when
 * isTablet() returns true and 18.sp otherwise.
 */
val searchModalContentLambda2: @Composable BoxWithConstraintsScope.() -> Unit =
    {
        DefaultText(
            stringResource(R.string.cancel),
            modifier = Modifier.padding(horizontal = 20.dp).align(alignment = Alignment.Center),
            style =
                TextStyle(
                    color = AppColors.Blue,
                    fontSize = if (isTablet()) 24.sp else 18.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                ),
        )
        Unit
    }

/**
 * With contentDescription null, accessibility services get no label for this icon.
 */
val searchModalContentLambda3: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_close),
        contentDescription = null,
        modifier = Modifier.padding(20.dp),
        tint = AppColors.Blue,
    )
}
