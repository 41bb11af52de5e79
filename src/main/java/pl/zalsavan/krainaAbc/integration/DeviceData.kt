/*
 * Stateless helpers that read device and Google Play services facts for crash reporting. Where a
 * value is missing or cannot be read, the string helpers return the "not_available" marker.
 * getInstallSource adds a suffix to the marker that says why.
 */
package pl.zalsavan.krainaAbc.integration

import android.content.Context
import android.os.Build
import androidx.core.os.ConfigurationCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import java.util.Locale

object DeviceData {
    val KEY_DATA_NOT_AVAILABLE = "not_available"

    @Suppress("TooGenericExceptionCaught")
    fun getInstallSource(context: Context): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return try {
                context.packageManager.getInstallSourceInfo(context.packageName).initiatingPackageName ?: "$KEY_DATA_NOT_AVAILABLE: null"
            } catch (ignored: Throwable) {
                "$KEY_DATA_NOT_AVAILABLE: error"
            }
        }

        return "$KEY_DATA_NOT_AVAILABLE: SDK_INT<30"
    }

    /**
     * The first entry of SUPPORTED_ABIS is the preferred ABI. An empty array gives the marker.
     */
    fun getAbi(): String = Build.SUPPORTED_ABIS.getOrNull(0) ?: KEY_DATA_NOT_AVAILABLE

    fun isGooglePlayServicesAvailable(context: Context): Boolean {
        // Only SUCCESS counts as available. Every other result code returns false.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }

    fun getGoogleApkVersion(context: Context): Int {
        return GoogleApiAvailability.getInstance().getApkVersion(context)
    }

    fun getGoogleClientVersion(context: Context): Int {
        return GoogleApiAvailability.getInstance().getClientVersion(context)
    }

    fun getDensity(context: Context): Float {
        return context.resources.displayMetrics.density
    }

    fun getDensityDpi(context: Context): Int = context.resources.displayMetrics.densityDpi

    /**
     * Takes the first locale in the configuration's locale list. The result may be null, so
     * callers supply a fallback.
     */
    fun getLocale(context: Context): Locale? = ConfigurationCompat.getLocales(context.resources.configuration)[0]
}
