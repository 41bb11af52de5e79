/*
 * Bundles a video, its stream source data and its controls config into one Parcelable value, so
 * all three are written and restored together.
 */
package pl.zalsavan.stream.presentation.ui.video

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import pl.zalsavan.krainaAbc.domain.model.video.StreamSourceData
import pl.zalsavan.krainaAbc.domain.model.video.Video

@Parcelize
data class StreamDetailsWithControlsConfig(
    val video: Video,
    val streamData: StreamSourceData,
    val playbackControlsConfig: PlaybackControlsConfig
) : Parcelable
