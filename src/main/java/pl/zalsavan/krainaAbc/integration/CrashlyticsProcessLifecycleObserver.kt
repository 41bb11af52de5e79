/*
 * Keeps Crashlytics custom keys describing the device up to date for crash reports. On each
 * process start it rewrites all keys, so a locale or density change since the last start is picked
 * up, and it sets isInForeground to true. On stop it sets only isInForeground to false, so the
 * other keys keep their last values. It must be registered on the process lifecycle, as
 * FirebaseCrashlyticsInitializer does.
 */
package pl.zalsavan.krainaAbc.integration

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys

class CrashlyticsProcessLifecycleObserver(private val ctx: Application) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        FirebaseCrashlytics.getInstance().setCustomKeys {
            key(KEY_ABI, DeviceData.getAbi())
            // A null locale is recorded as the "not_available" marker instead of being left out.
            key(KEY_LOCALE, (DeviceData.getLocale(ctx)?.displayName ?: DeviceData.KEY_DATA_NOT_AVAILABLE))
            key(KEY_INSTALL_SOURCE, DeviceData.getInstallSource(ctx))
            key(KEY_IS_GOOGLE_PLAY_SERVICES_AVAILABLE, DeviceData.isGooglePlayServicesAvailable(ctx))
            key(KEY_GOOGLE_APK_VERSION, DeviceData.getGoogleApkVersion(ctx))
            key(KEY_GOOGLE_CLIENT_VERSION, DeviceData.getGoogleClientVersion(ctx))

            key(KEY_DENSITY, DeviceData.getDensity(ctx))
            key(KEY_DENSITY_DPI, DeviceData.getDensityDpi(ctx))
            key(KEY_IS_IN_FOREGROUND, true)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        FirebaseCrashlytics.getInstance().setCustomKey(KEY_IS_IN_FOREGROUND, false)
    }

    /**
     * These strings are the key names shown in Crashlytics reports. Changing one starts a new key
     * and orphans the old one.
     */
    companion object {
        private const val KEY_ABI = "abi"
        private const val KEY_LOCALE = "locale"
        private const val KEY_INSTALL_SOURCE = "installSource"
        private const val KEY_IS_GOOGLE_PLAY_SERVICES_AVAILABLE = "isGooglePlayServicesAvailable"
        private const val KEY_GOOGLE_APK_VERSION = "googleApkVersion"
        private const val KEY_GOOGLE_CLIENT_VERSION = "googleClientVersion"
        private const val KEY_DENSITY = "density"
        private const val KEY_DENSITY_DPI = "densityDpi"
        private const val KEY_IS_IN_FOREGROUND = "isInForeground"
    }
}
