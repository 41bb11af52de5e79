/*
 * Supplies the WebsiteDetailsViewModel key string to Dagger through one shared factory object that
 * delegates to KeyModule.provide.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class WebsiteDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WebsiteDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the provide method returns null, so a null key fails here
    // instead of entering the key set.
    return Preconditions.checkNotNullFromProvides(WebsiteDetailsViewModel_HiltModules.KeyModule.provide());
  }

  // INSTANCE is created when the holder class is first initialized, on the first create() call,
  // and class initialization makes that creation thread-safe.
  private static final class InstanceHolder {
    private static final WebsiteDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WebsiteDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
