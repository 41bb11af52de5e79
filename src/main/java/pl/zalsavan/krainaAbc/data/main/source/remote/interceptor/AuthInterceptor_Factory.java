/*
 * Supplies AuthInterceptor objects backed by an AuthRepository. The provider is resolved on each
 * get(), so the interceptor receives whatever repository instance the AuthRepository binding
 * yields at that moment, and newInstance passes it to the constructor.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.interceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.zalsavan.krainaAbc.data.auth.AuthRepository;

public final class AuthInterceptor_Factory implements Factory<AuthInterceptor> {
  private final Provider<AuthRepository> authRepoProvider;

  public AuthInterceptor_Factory(Provider<AuthRepository> authRepoProvider) {
    this.authRepoProvider = authRepoProvider;
  }

  @Override
  public AuthInterceptor get() {
    return newInstance(authRepoProvider.get());
  }

  public static AuthInterceptor_Factory create(Provider<AuthRepository> authRepoProvider) {
    return new AuthInterceptor_Factory(authRepoProvider);
  }

  public static AuthInterceptor newInstance(AuthRepository authRepo) {
    return new AuthInterceptor(authRepo);
  }
}
