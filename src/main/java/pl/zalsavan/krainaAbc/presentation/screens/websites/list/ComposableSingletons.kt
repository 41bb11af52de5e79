/*
 * Holds one composable lambda, built once and reused by reference, that draws a fixed-size empty
 * spacer as a grid item.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.list

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

public object WebsiteListComposableSingletons {

    public object WebsiteListScreenKt {
        // 10dp spacer item placed in the website grid
        internal var lambda1: @Composable LazyGridItemScope.() -> Unit = { Spacer(Modifier.size(10.dp)) }
            /**
             * The setter is private, so code outside this object can read the lambda but not
             * replace it.
             */
            private set
    }
}
