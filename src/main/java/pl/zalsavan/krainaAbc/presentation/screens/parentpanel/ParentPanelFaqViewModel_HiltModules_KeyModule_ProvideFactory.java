/*
 * Provides the FAQ view model's key string to Dagger as a stateless Factory, held in one shared
 * instance.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParentPanelFaqViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ParentPanelFaqViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Calls the module method on every get() and rejects a null result with an exception.
    return Preconditions.checkNotNullFromProvides(ParentPanelFaqViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Created only when InstanceHolder is first loaded, which happens on the first call to
     * create().
     */
    private static final ParentPanelFaqViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ParentPanelFaqViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
