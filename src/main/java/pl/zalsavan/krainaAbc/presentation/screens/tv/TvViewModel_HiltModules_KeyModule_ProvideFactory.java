/*
 * Makes KeyModule's class-name key available as a Factory of String. get delegates to the static
 * provide, which checks the value is not null through Preconditions.checkNotNullFromProvides.
 * create returns one lazily built shared instance.
 */
package pl.zalsavan.krainaAbc.presentation.screens.tv;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TvViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TvViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TvViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TvViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TvViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
