/*
 * Exposes KeyModule.provide as a Dagger Factory of String. Both get and the static provide return
 * the class-name key after Preconditions.checkNotNullFromProvides, so a null from the module fails
 * at once. create hands out one shared instance that InstanceHolder builds.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live.video;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BasePlaybackViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BasePlaybackViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BasePlaybackViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BasePlaybackViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BasePlaybackViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
