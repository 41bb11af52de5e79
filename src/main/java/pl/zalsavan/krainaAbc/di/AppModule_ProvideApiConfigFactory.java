/*
 * Supplies ApiConfig by calling AppModule.provideApiConfig, which takes no dependencies, and
 * rejects a null result with a NullPointerException.
 */
package pl.zalsavan.krainaAbc.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideApiConfigFactory implements Factory<ApiConfig> {
  private final AppModule module;

  public AppModule_ProvideApiConfigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ApiConfig get() {
    // There is no caching in this class: each get() calls the module method again.
    return provideApiConfig(module);
  }

  public static AppModule_ProvideApiConfigFactory create(AppModule module) {
    return new AppModule_ProvideApiConfigFactory(module);
  }

  public static ApiConfig provideApiConfig(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideApiConfig());
  }
}
