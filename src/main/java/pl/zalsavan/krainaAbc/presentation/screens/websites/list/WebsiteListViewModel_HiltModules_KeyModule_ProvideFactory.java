/*
 * Gives Dagger the WebsiteListViewModel key string through a single shared factory that delegates
 * to KeyModule.provide.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class WebsiteListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WebsiteListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null return from provide causes a throw here, so a null never reaches the key set.
    return Preconditions.checkNotNullFromProvides(WebsiteListViewModel_HiltModules.KeyModule.provide());
  }

  // Holder-class initialization builds INSTANCE lazily on the first create() call, and does so
  // thread-safely.
  private static final class InstanceHolder {
    private static final WebsiteListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WebsiteListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
