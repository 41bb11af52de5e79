/*
 * Turns KeyModule.provide() into a Dagger Factory of the opinions view-model key, using one
 * instance created on first use.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParentPanelOpinionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ParentPanelOpinionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails with an exception if the module method returns null. The delegated method returns a
    // string literal, so this check passes.
    return Preconditions.checkNotNullFromProvides(ParentPanelOpinionsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The holder idiom keeps construction lazy: the instance is created when create() first loads
     * this class.
     */
    private static final ParentPanelOpinionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ParentPanelOpinionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
