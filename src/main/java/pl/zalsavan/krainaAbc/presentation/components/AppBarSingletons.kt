/*
 * Keeps a white heart icon as one composable lambda held in an object, so every reference reads
 * the same lambda instance.
 */
package pl.zalsavan.krainaAbc.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import pl.zalsavan.krainaAbc.R

object AppBarSingletons {
    val appBarIcon = @Composable {
        // The box takes one percent of the available height and centres the icon within it.
        Box(
            modifier = Modifier.fillMaxHeight(0.01f),
            contentAlignment = Alignment.Center
        ) {
            // A null contentDescription makes accessibility services treat the icon as decorative.
            Icon(
                painter = painterResource(id = R.drawable.ic_heart),
                contentDescription = null,
                tint = Color.White
            )
        }
    }
}
