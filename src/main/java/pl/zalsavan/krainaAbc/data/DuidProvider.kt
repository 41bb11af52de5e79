/*
 * Supplies a device identifier kept in private SharedPreferences under KEY_DUID. On first access
 * to duid, it returns the stored string, or generates one and saves it, so later calls and later
 * launches get the same value.
 */
package pl.zalsavan.krainaAbc.data

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.installations.FirebaseInstallations
import java.util.UUID
import javax.inject.Inject

class DuidProvider @Inject constructor(app: Application) {

    private val storage: SharedPreferences by lazy {
        app.getSharedPreferences("duid_prefs", Context.MODE_PRIVATE)
    }

    val duid: String by lazy {
        getOrGenerateDuid()
    }

    private fun getOrGenerateDuid(): String {
        val deviceUid = storage.getString(KEY_DUID, null)
        if (deviceUid != null) {
            return deviceUid
        }
        val newDeviceUid = generateDuid()
        // apply writes in the background, so the new id is returned without waiting for the disk.
        storage.edit().putString(KEY_DUID, newDeviceUid).apply()
        return newDeviceUid
    }

    // Prefers the Firebase installation id, falls back to a random UUID
    private fun generateDuid(): String {
        // Task.result throws if the installation id is not ready yet, and runCatching turns that
        // into the UUID fallback.
        return runCatching {
            FirebaseInstallations.getInstance().id.result
        }.getOrDefault(UUID.randomUUID().toString())
    }

    companion object {
        const val KEY_DUID = "duid"
    }
}
