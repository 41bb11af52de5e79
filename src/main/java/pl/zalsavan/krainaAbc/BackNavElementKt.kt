/*
 * Registers a BackNavElement with Compose's BackHandler, which calls its handler only while it is
 * enabled.
 */
@file:JvmName("BackNavElementKt")

package pl.zalsavan.krainaAbc

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

@Composable
fun DefaultBackHandler(element: BackNavElement) {
    BackHandler(element.isEnabled, onBack = element::tryGoBack)
}
