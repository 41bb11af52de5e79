package pl.zalsavan.core.analytics.gemius.ui

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner
import java.util.UUID
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Saves generated screen identifier across activity/fragment rotations. You can access this value in
 * an activity calling a var with `GemiusScreenId()` delegate.
 *
 * 'ScreenId' same identifier will be used between pauses and resumes whenever a new page view event is sent to Gemius.
 */

class GemiusScreenIdDelegate(
    val savedStateRegistryOwner: SavedStateRegistryOwner
) : ReadOnlyProperty<LifecycleOwner, String>, SavedStateRegistry.SavedStateProvider {

    private var screenIdentifier: String? = null

    init {
        savedStateRegistryOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                savedStateRegistryOwner.savedStateRegistry.run {
                    registerSavedStateProvider(PROVIDER, this@GemiusScreenIdDelegate)
                    // Only one delegate per owner works, because PROVIDER is a fixed key and
                    // registering it twice throws. The restored id is null on first launch, so
                    // getValue then creates one.
                    screenIdentifier = consumeRestoredStateForKey(PROVIDER)?.getString(SCREEN_ID)
                }
            }

            // Removes this observer when the owner is destroyed.
            override fun onDestroy(owner: LifecycleOwner) {
                savedStateRegistryOwner.lifecycle.removeObserver(this)
            }
        })
    }

    override fun getValue(thisRef: LifecycleOwner, property: KProperty<*>): String {
        // The id is created on first read, so it should be read only after onCreate; onCreate
        // replaces it with the restored value.
        if (screenIdentifier == null) screenIdentifier = UUID.randomUUID().toString()
        return screenIdentifier!!
    }

    /**
     * If the id was never read, null is saved and a fresh id is created after restore.
     */
    override fun saveState(): Bundle {
        return bundleOf(SCREEN_ID to screenIdentifier)
    }

    companion object {
        const val PROVIDER = "GemiusScreenIdProvider"
        const val SCREEN_ID = "ScreenId"
    }
}
