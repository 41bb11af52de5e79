package pl.zalsavan.krainaAbc.data

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Provider for the current time, currently taken from the device's system clock.
 */
@Singleton
class ServerTime @Inject constructor() {
    /**
     * Read fresh on each access from the device clock, not a server.
     */
    val millis: Long get() = System.currentTimeMillis()
}
