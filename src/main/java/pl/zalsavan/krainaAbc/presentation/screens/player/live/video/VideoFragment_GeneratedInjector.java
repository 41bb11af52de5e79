/*
 * Declares one method that receives a VideoFragment to inject.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live.video;

public interface VideoFragment_GeneratedInjector {
  void injectVideoFragment(VideoFragment videoFragment);
}
