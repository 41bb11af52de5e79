/*
 * Display metadata for a media item; only the title is required.
 */
package pl.zalsavan.player.playback.model

data class MediaDescription(
        val title: String,
        val subtitle: String? = null,
        val imageUrl: String? = null,
        val isLive: Boolean = false
)
