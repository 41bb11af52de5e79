/*
 * Supplies the nested type TokenAuthenticator.TokenProvider. get() resolves a TvpTokenProvider and
 * passes it to AppModule.provideTokenProvider, so consumers receive the TokenProvider type rather
 * than TvpTokenProvider.
 */
package pl.zalsavan.krainaAbc.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideTokenProviderFactory implements Factory<TokenAuthenticator.TokenProvider> {
  private final AppModule module;

  /**
   * The value is built by TvpTokenProvider_Factory from an AuthRepository, so resolving it also
   * resolves that repository.
   */
  private final Provider<TvpTokenProvider> tvpTokenProvider;

  public AppModule_ProvideTokenProviderFactory(AppModule module,
      Provider<TvpTokenProvider> tvpTokenProvider) {
    this.module = module;
    this.tvpTokenProvider = tvpTokenProvider;
  }

  @Override
  public TokenAuthenticator.TokenProvider get() {
    return provideTokenProvider(module, tvpTokenProvider.get());
  }

  public static AppModule_ProvideTokenProviderFactory create(AppModule module,
      Provider<TvpTokenProvider> tvpTokenProvider) {
    return new AppModule_ProvideTokenProviderFactory(module, tvpTokenProvider);
  }

  public static TokenAuthenticator.TokenProvider provideTokenProvider(AppModule instance,
      TvpTokenProvider tvpTokenProvider) {
    // A null from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideTokenProvider(tvpTokenProvider));
  }
}
