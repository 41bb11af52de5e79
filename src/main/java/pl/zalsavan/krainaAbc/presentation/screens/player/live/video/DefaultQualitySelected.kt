/*
 * Zero-argument action that simply calls the wrapped default-quality callback.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live.video

internal class DefaultQualitySelected(
  private val onDefaultQualitySelected: () -> Unit,
) : () -> Unit {
  override fun invoke() = onDefaultQualitySelected()
}
