/*
 * Holds the Widevine proxy URL that a VideoSource may optionally carry.
 */
package pl.zalsavan.player.playback.model

data class WidevineDrm(
    val widevineProxyUrl: String
)
