/*
 * Exposes the main panel's view-model key string to Dagger through a Factory with no state,
 * reached via one holder instance.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParentPanelMainViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ParentPanelMainViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The string comes from KeyModule.provide(), and a null result would raise an exception here.
    return Preconditions.checkNotNullFromProvides(ParentPanelMainViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Class initialization guarantees this instance is built once, on the first call to create().
     */
    private static final ParentPanelMainViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ParentPanelMainViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
