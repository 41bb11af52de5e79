/*
 * A stateless callback that receives an AudioFormat and ignores it entirely.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live.video

import pl.zalsavan.player.playback.trackselection.audio.AudioFormat

private object StyledPlayerSettingsScreenNoOp6 : (AudioFormat) -> Unit {
    override fun invoke(format: AudioFormat) { }
}
