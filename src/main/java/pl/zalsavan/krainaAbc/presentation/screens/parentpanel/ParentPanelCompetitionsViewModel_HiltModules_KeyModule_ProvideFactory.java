/*
 * Wraps KeyModule.provide() as a Dagger Factory of the key string, shared through a single lazily
 * created instance.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParentPanelCompetitionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ParentPanelCompetitionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null. The module method here
    // returns a string literal.
    return Preconditions.checkNotNullFromProvides(ParentPanelCompetitionsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * This holder class delays creation until create() first touches it, and class initialization
     * yields one instance.
     */
    private static final ParentPanelCompetitionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ParentPanelCompetitionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
