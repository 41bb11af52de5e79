/*
 * A stateless callback that accepts a SubsTrackFormat, ignores it and does nothing.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live.video

import pl.zalsavan.player.playback.trackselection.subtitles.SubsTrackFormat

private object PlayerSettingsScreenNoOp7 : (SubsTrackFormat) -> Unit {
    override fun invoke(format: SubsTrackFormat) { }
}
