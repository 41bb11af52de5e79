/*
 * Reports internet connectivity either as a cold flow of states driven by a registered network
 * callback or as a one-off check of the active network. Each collection of state() registers its
 * own callback and unregisters it when the collector stops. The states form a small sealed
 * hierarchy that splits available networks into Wifi and cellular.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.interceptor

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Simple wrapper to observe internet availability
 *
 * @context: pass Application context here
 */
class NetworkConnectivityProvider(
    context: Context,
) {
    /**
     * Limits callbacks to networks with internet capability carried over Wi-Fi or cellular; other
     * transports are never reported.
     */
    val networkRequest: NetworkRequest =
        NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()

    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun state(): Flow<NetworkConnectivityState> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities)
                // Order matters: internet capability is checked first, then Wi-Fi before cellular.
                // A network reporting both transports maps to Wifi, and one without internet maps
                // to NoNetwork whatever its transport.
                val state = when {
                    !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) -> NetworkConnectivityState.NoNetwork
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkConnectivityState.NetworkAvailable.Wifi
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkConnectivityState.NetworkAvailable.Cellural
                    else -> NetworkConnectivityState.NoNetwork
                }
                // Only capability changes send a state. The trySend result is ignored, so a state
                // is dropped if the channel buffer is full.
                trySend(state)
            }
        }
        connectivityManager.registerNetworkCallback(
            networkRequest,
            callback,
        )

        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }

    /**
     * hasNetwork method which checks if device has active network.
     * @param context  of the activity
     * @return true if device is connected to network, else return false
     */
    fun hasNetwork(context: Context): Boolean? {
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }


    sealed class NetworkConnectivityState {
        /**
         * No Network available
         */
        object NoNetwork : NetworkConnectivityState()

        sealed class NetworkAvailable : NetworkConnectivityState() {
            object Wifi : NetworkAvailable()

            object Cellural : NetworkAvailable()
        }
    }
}
