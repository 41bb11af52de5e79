// Stand-in for ExoPlayer's extension-cast, which the registry doesn't serve: the listener a cast player tells when a cast session starts or ends.
package com.google.android.exoplayer2.ext.cast

interface SessionAvailabilityListener {
    fun onCastSessionAvailable()

    fun onCastSessionUnavailable()
}
