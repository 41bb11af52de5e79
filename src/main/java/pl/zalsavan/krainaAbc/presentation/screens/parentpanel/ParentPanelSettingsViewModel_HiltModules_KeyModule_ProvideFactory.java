/*
 * Wraps the settings view-model key from KeyModule.provide() in a Dagger Factory of String, shared
 * as a single lazy instance.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParentPanelSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ParentPanelSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Each call invokes the module method again and throws if the returned key is null.
    return Preconditions.checkNotNullFromProvides(ParentPanelSettingsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Built only once, when create() first triggers initialization of InstanceHolder.
     */
    private static final ParentPanelSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ParentPanelSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
