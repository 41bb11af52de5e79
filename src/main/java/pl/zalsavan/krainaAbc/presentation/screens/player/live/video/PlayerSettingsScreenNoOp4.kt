/*
 * A stateless callback that accepts a VideoFormat, ignores it and does nothing.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live.video

import pl.zalsavan.player.playback.trackselection.video.VideoFormat

private object PlayerSettingsScreenNoOp4 : (VideoFormat) -> Unit {
    override fun invoke(format: VideoFormat) { }
}
