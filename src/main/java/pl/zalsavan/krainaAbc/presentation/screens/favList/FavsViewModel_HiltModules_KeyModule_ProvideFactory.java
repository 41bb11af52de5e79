/*
 * Supplies the FavsViewModel key string as a Factory: create() returns one shared instance held in
 * a nested class, and get() and provide() both return KeyModule.provide() after a null check.
 */
package pl.zalsavan.krainaAbc.presentation.screens.favList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FavsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FavsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FavsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Created once, on first use of InstanceHolder; the JVM runs class initialisation only once
     * even under concurrent access.
     */
    private static final FavsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FavsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
