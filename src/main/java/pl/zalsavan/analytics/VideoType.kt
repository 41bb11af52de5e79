/*
 * Declares three video kinds as enum constants, ordered CATCHUP, VOD, LIVE.
 */
package pl.zalsavan.analytics

enum class VideoType {
    CATCHUP,
    VOD,
    LIVE
}
