/*
 * Stateless Factory<String> for the ConsentViewModel key; create() returns one shared instance and
 * get() forwards to the static provide().
 */
package pl.zalsavan.krainaAbc;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConsentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ConsentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method gives null, since a @Provides result may not be null.
    return Preconditions.checkNotNullFromProvides(ConsentViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder defers creating the shared instance until create() first runs, relying on class
   * initialization for thread safety.
   */
  private static final class InstanceHolder {
    private static final ConsentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConsentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
