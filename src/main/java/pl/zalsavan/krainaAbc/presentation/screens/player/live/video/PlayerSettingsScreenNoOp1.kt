/*
 * A stateless callback with no arguments whose invocation has no effect.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live.video

private object PlayerSettingsScreenNoOp1 : () -> Unit {
    override fun invoke() { }
}
