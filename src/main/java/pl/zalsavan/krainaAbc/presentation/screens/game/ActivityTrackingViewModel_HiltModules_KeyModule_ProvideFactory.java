/*
 * Exposes the ActivityTrackingViewModel key as a Factory<String>: create() hands back a single
 * lazily built instance, and get() delegates to provide(), which returns KeyModule's string after
 * a null check.
 */
package pl.zalsavan.krainaAbc.presentation.screens.game;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityTrackingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ActivityTrackingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null, so a null key never
    // reaches the set.
    return Preconditions.checkNotNullFromProvides(ActivityTrackingViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ActivityTrackingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ActivityTrackingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
