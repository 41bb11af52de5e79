/*
 * Finds the typed owner behind an Android Context, such as an activity, by unwrapping
 * ContextWrapper layers. The throwing and Compose helpers all rely on findOwnerOrNull.
 * rememberOwner caches the result per context.
 */
package pl.zalsavan.util

import android.content.Context
import android.content.ContextWrapper

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

// Walks the ContextWrapper chain and returns the first wrapper that is a T.
inline fun <reified T> findOwnerOrNull(context: Context): T? {
    var current: Context? = context
    // A context that is not a ContextWrapper ends the loop at once, so it yields null even if it
    // is itself a T.
    while (current is ContextWrapper) {
        if (current is T) return current
        current = current.baseContext
    }
    return null
}

inline fun <reified T> findOwner(context: Context): T = findOwnerOrNull(context)
    ?: error("context has not owner, className=${T::class.simpleName}")

@Composable
inline fun <reified T> rememberOwner(context: Context = LocalContext.current): State<T> = remember(context) {
    // The state is never updated later; a different context creates a new remembered value
    // instead.
    mutableStateOf(findOwner<T>(context))
}

@Composable
fun rememberActivity(): State<ComponentActivity> = rememberOwner()

fun Context.getActivity() = findOwner<ComponentActivity>(this)
