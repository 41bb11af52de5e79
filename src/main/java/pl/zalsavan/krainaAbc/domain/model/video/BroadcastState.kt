/*
 * Enumerates broadcast states, with UNKNOWN as a fourth option beside live, future and past.
 */
package pl.zalsavan.krainaAbc.domain.model.video

enum class BroadcastState {
    LIVE,
    FUTURE,
    PAST,
    UNKNOWN
}
