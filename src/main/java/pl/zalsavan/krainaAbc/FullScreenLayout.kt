/*
 * Shows Compose content in a window of its own that covers the activity window. The view is added
 * through the WindowManager as an application panel on the host view's window token. The caller
 * passes the parent CompositionContext and the content to setContent, then calls show. The
 * composition is created on attach only after setContent has switched
 * shouldCreateCompositionOnAttachedToWindow on. init copies the host view's lifecycle, ViewModel
 * store and saved-state owners onto this view, so content inside can look them up here too, and
 * dismiss tears the window down again.
 */
package pl.zalsavan.krainaAbc

import android.content.Context
import android.graphics.PixelFormat
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import java.util.UUID

/**
 * A compose view in its own window over the whole activity window, composed as a child of the
 * composition that created it (as a popup is). uniqueId tells the layouts apart.
 */
class FullScreenLayout(
    private val composeView: View,
    uniqueId: UUID,
) : AbstractComposeView(composeView.context) {

    private val windowManager = composeView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    private val params = WindowManager.LayoutParams().apply {
        type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
        token = composeView.applicationWindowToken
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        format = PixelFormat.TRANSLUCENT
        flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        title = "FullScreenLayout:$uniqueId"
    }

    /**
     * Kept in snapshot state, so a later setContent recomposes Content with the new lambda.
     */
    private var content: @Composable () -> Unit by mutableStateOf({})

    override var shouldCreateCompositionOnAttachedToWindow: Boolean = false
        private set

    init {
        setViewTreeLifecycleOwner(composeView.findViewTreeLifecycleOwner())
        setViewTreeViewModelStoreOwner(composeView.findViewTreeViewModelStoreOwner())
        setViewTreeSavedStateRegistryOwner(composeView.findViewTreeSavedStateRegistryOwner())
    }

    fun setContent(parent: CompositionContext, content: @Composable () -> Unit) {
        setParentCompositionContext(parent)
        this.content = content
        // Switched on last, after the parent and the content are set, so attaching composes them
        // both.
        shouldCreateCompositionOnAttachedToWindow = true
    }

    @Composable
    override fun Content() {
        content()
    }

    fun show() {
        windowManager.addView(this, params)
    }

    fun dismiss() {
        // The composition is disposed first, while the view is still in its window, and only then
        // is the view removed at once.
        disposeComposition()
        setViewTreeLifecycleOwner(null)
        windowManager.removeViewImmediate(this)
    }
}
