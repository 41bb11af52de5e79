/*
 * Gives a screen a random UUID string that survives recreation, because the string is kept in the
 * saved-state registry. In onCreate, the lifecycle observer registers this object as the provider
 * and reads back any id saved earlier. getValue makes a new id only when none is held, and
 * saveState writes the current id.
 */
package pl.zalsavan.stream.data.analytics

import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner

import java.util.UUID

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ScreenIdDelegate(
    val savedStateRegistryOwner: SavedStateRegistryOwner
) : ReadOnlyProperty<LifecycleOwner, String>, SavedStateRegistry.SavedStateProvider {

    companion object {
        const val PROVIDER = "ScreenIdProvider"
        const val SCREEN_ID = "ScreenId"
    }

    /**
     * If the id is read before onCreate, a new UUID is made here, and the restore then replaces it
     * with the saved id, or with null when nothing was saved.
     */
    private var screenIdentifier: String? = null

    init {
        savedStateRegistryOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                val registry: SavedStateRegistry = savedStateRegistryOwner.savedStateRegistry
                // The registry rejects a second provider under the same key, so each owner can
                // have only one of these delegates.
                registry.registerSavedStateProvider(PROVIDER, this@ScreenIdDelegate)
                val state = registry.consumeRestoredStateForKey(PROVIDER)
                screenIdentifier = state?.getString(SCREEN_ID)
            }
        })
    }

    override fun getValue(thisRef: LifecycleOwner, property: KProperty<*>): String {
        if (screenIdentifier == null) screenIdentifier = UUID.randomUUID().toString()
        return screenIdentifier!!
    }

    override fun saveState(): Bundle {
        return bundleOf(SCREEN_ID to screenIdentifier)
    }
}
