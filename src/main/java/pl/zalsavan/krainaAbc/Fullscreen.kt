/*
 * Offers two ways to show content over the whole screen. One FullScreen overload builds a
 * FullScreenLayout on the host view, shows it while in composition and dismisses it on disposal.
 * FullScreenHandleableApp measures its root and publishes that size through LocalAppSize. The
 * other FullScreen overload reads that size, so it must sit inside FullScreenHandleableApp, or it
 * gets the default AppSize().
 */
package pl.zalsavan.krainaAbc

import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.toSize
import java.util.UUID

private val LocalAppSize = compositionLocalOf { AppSize() }

val LocalOnTopComposables = compositionLocalOf { OnTopComposables() }

@Composable
fun FullScreen(
    content: @Composable () -> Unit
) {
    val view: View = LocalView.current
    val context = rememberCompositionContext()
    // The layout is created once, so reading the content through this state lets it draw the
    // latest lambda after recompositions.
    val currentContent = rememberUpdatedState(content)
    // rememberSaveable keeps the same UUID when the saved state is restored.
    val uuid = rememberSaveable { UUID.randomUUID() }
    val fullScreenLayout = remember {
        FullScreenLayout(
            view,
            uuid
        ).apply { setContent(context) { currentContent.value() } }
    }
    // Keyed on the layout, so show runs once after creation and dismiss runs when this composable
    // leaves composition.
    DisposableEffect(fullScreenLayout) {
        fullScreenLayout.show()
        onDispose { fullScreenLayout.dismiss() }
    }
}

// Measures the root layout, provides its size to the app and draws the registered
//  on-top composables above the application content.
@Composable
fun FullScreenHandleableApp(
    applicationContent: @Composable () -> Unit
) {
    val rootSize = remember { mutableStateOf(AppSize()) }
    // Each placement stores a new AppSize, which recomposes readers of LocalAppSize.
    val onPositioned = remember(rootSize) {
        { l: LayoutCoordinates -> rootSize.value = AppSize(size = l.size) }
    }
    Box(modifier = Modifier.onGloballyPositioned(onPositioned)) {
        CompositionLocalProvider(
            LocalOnTopComposables provides remember { OnTopComposables() },
            LocalAppSize provides rootSize.value
        ) {
            applicationContent()
            // Drawn after applicationContent in the same parent, so the on-top composables appear
            // above it.
            Box(modifier = Modifier.fillMaxSize()) {
                LocalOnTopComposables.current.composables.forEach { it() }
            }
        }
    }
}

/**
 * Content appears only while show is true, in a Box sized to the measured root size in dp, with
 * rootModifier applied after that size.
 */
@Composable
fun FullScreen(
    show: Boolean,
    rootModifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    if (show)
        Box(modifier = Modifier
            .size(with(LocalDensity.current) { LocalAppSize.current.size.toSize().toDpSize() })
            .then(rootModifier)
        ) {
            content()
        }
}
