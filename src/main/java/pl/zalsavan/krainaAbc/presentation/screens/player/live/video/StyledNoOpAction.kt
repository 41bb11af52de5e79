/*
 * Singleton action that does nothing when invoked, returning Unit.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live.video

internal object StyledNoOpAction : () -> Unit {
  override fun invoke() = Unit
}
