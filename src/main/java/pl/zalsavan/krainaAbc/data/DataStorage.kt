/*
 * Wraps one Preferences DataStore file, identified by the constructor's name, with typed reads and
 * writes. The private extension property binds that file through preferencesDataStore, and the
 * lazy dataStore field resolves it against the stored context on first use. Reads come back as
 * flows or as a blocking single read, and writes suspend until edit finishes.
 */
package pl.zalsavan.krainaAbc.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

open class DataStorage(protected val name: String, protected val context: Context) {
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name)

    protected val dataStore: DataStore<Preferences> by lazy { context.dataStore }

    /**
     * The flow emits again on each change, and the default stands in whenever the key is absent.
     */
    fun <T> getValue(key: Preferences.Key<T>, defaultValue: T) =
        dataStore.data.map { preferences ->
            preferences[key] ?: defaultValue
        }

    fun <T> getValueOrNull(key: Preferences.Key<T>) = dataStore.data.map { preferences ->
        preferences[key]
    }

    /**
     * Blocks the calling thread until the first emission, and yields null if the key is absent.
     */
    fun <T> getBlockingValueOrNull(key: Preferences.Key<T>) = runBlocking {
        dataStore.data.map { prefs -> prefs[key] }.firstOrNull()
    }

    suspend fun <T> saveValue(key: Preferences.Key<T>, value: T) {
        dataStore.edit { preferences ->
            preferences[key] = value
        }
    }
}
