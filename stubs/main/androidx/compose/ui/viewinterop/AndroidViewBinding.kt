// Stand-in for Compose ui-viewbinding, which the registry doesn't serve: inflates a ViewBinding with the host's inflater, shows its root in an AndroidView, and removes the fragments in its FragmentContainerViews when it leaves the composition.
package androidx.compose.ui.viewinterop

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.findFragment
import androidx.viewbinding.ViewBinding

@Composable
fun <T : ViewBinding> AndroidViewBinding(
    factory: (inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> T,
    modifier: Modifier = Modifier,
    update: T.() -> Unit = {},
) {
    val context = LocalContext.current
    val hostView = LocalView.current
    // Inside a fragment its inflater and child manager host the fragments, else the activity's.
    val hostFragment = remember(hostView) {
        try {
            hostView.findFragment<Fragment>()
        } catch (e: IllegalStateException) {
            null
        }
    }
    val inflater = hostFragment?.layoutInflater ?: LayoutInflater.from(context)
    val fragmentManager = hostFragment?.childFragmentManager ?: context.findActivity()?.supportFragmentManager
    val holder = remember { arrayOfNulls<ViewBinding>(1) }

    AndroidView(
        factory = {
            factory(inflater, FrameLayout(it), false).also { binding -> holder[0] = binding }.root
        },
        modifier = modifier,
        update = {
            @Suppress("UNCHECKED_CAST")
            (holder[0] as T).update()
        },
    )

    DisposableEffect(fragmentManager) {
        onDispose {
            val root = holder[0]?.root ?: return@onDispose
            if (fragmentManager != null && !fragmentManager.isStateSaved) {
                // the fragments in this binding's own containers: a newer binding's containers may have the same ids
                val containers = root.fragmentContainers()
                fragmentManager.fragments.filter { it.view?.parent in containers }.forEach {
                    fragmentManager.beginTransaction().remove(it).commitNow()
                }
            }
        }
    }
}

private fun View.fragmentContainers(): List<FragmentContainerView> = when (this) {
    is FragmentContainerView -> listOf(this)
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).fragmentContainers() }
    else -> emptyList()
}

private tailrec fun Context.findActivity(): FragmentActivity? = when (this) {
    is FragmentActivity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

