/*
 * Builds a TvpTokenProvider by calling its constructor with an AuthRepository resolved on each
 * get(). AppModule_ProvideTokenProviderFactory then exposes the result as
 * TokenAuthenticator.TokenProvider.
 */
package pl.zalsavan.krainaAbc.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.zalsavan.krainaAbc.data.auth.AuthRepository;

public final class TvpTokenProvider_Factory implements Factory<TvpTokenProvider> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public TvpTokenProvider_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public TvpTokenProvider get() {
    return newInstance(authRepositoryProvider.get());
  }

  public static TvpTokenProvider_Factory create(Provider<AuthRepository> authRepositoryProvider) {
    return new TvpTokenProvider_Factory(authRepositoryProvider);
  }

  public static TvpTokenProvider newInstance(AuthRepository authRepository) {
    // Unlike the module-backed factories, this path has no null check, because the constructor
    // always returns an object.
    return new TvpTokenProvider(authRepository);
  }
}
