/*
 * Exposes a Boolean StateFlow that reports whether a Wi-Fi or cellular network with internet
 * capability is currently usable, fed by ConnectivityManager callbacks. A callbackFlow registers
 * the callback when it is collected and unregisters it in awaitClose, and each callback pushes
 * true or false into the flow from coroutines launched on the class's own IO scope. The stream is
 * conflated, deduplicated and logged, then shared as a StateFlow that starts eagerly with false.
 * Closing the instance cancels that scope, which stops the sharing and so unregisters the
 * callback.
 */
package pl.zalsavan.krainaAbc.di

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.logcat

@Singleton
class NetworkAnalyzer @Inject constructor(@ApplicationContext context: Context) : AutoCloseable {
    /**
     * SupervisorJob keeps a failing child coroutine from cancelling the sharing coroutine that
     * also runs in this scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * When this is null no callback is requested, so hasNetwork stays false.
     */
    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
    /**
     * Transport types are alternatives, so either cellular or Wi-Fi with internet capability
     * matches.
     */
    private val networkRequest = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .build()

    /**
     * conflate keeps only the newest value if collectors lag, distinctUntilChanged drops repeats
     * such as false from onLost followed by false from onUnavailable, and stateIn starts at
     * construction with false.
     */
    val hasNetwork: StateFlow<Boolean> = callbackFlow {
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities,
            ) {
                // send suspends, so it is launched in the scope instead of being called on the
                // callback thread.
                scope.launch {
                    // Only an unmetered connection counts as available
                    send(networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED))
                }
            }

            // Both a failed request and a lost network report false.
            override fun onUnavailable() {
                scope.launch { send(false) }
            }

            override fun onLost(network: Network) {
                scope.launch { send(false) }
            }
        }
        connectivityManager?.requestNetwork(networkRequest, networkCallback)
        // Suspends until collection is cancelled, and only then removes the callback.
        awaitClose {
            connectivityManager?.unregisterNetworkCallback(networkCallback)
        }
    }.conflate().distinctUntilChanged().onEach { isConnected ->
        logcat(LogPriority.DEBUG) { "hasNetwork: $isConnected" }
    }.stateIn(scope, SharingStarted.Eagerly, false)

    override fun close() {
        scope.cancel()
    }
}
