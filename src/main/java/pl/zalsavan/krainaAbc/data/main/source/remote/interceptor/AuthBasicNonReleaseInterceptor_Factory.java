/*
 * Creates AuthBasicNonReleaseInterceptor objects, each wrapping a BasicAuth value taken from the
 * stored provider at get() time. create() returns a new factory on every call rather than a shared
 * holder instance.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.interceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthBasicNonReleaseInterceptor_Factory implements Factory<AuthBasicNonReleaseInterceptor> {
  private final Provider<BasicAuth> basicProvider;

  public AuthBasicNonReleaseInterceptor_Factory(Provider<BasicAuth> basicProvider) {
    this.basicProvider = basicProvider;
  }

  @Override
  public AuthBasicNonReleaseInterceptor get() {
    return newInstance(basicProvider.get());
  }

  public static AuthBasicNonReleaseInterceptor_Factory create(Provider<BasicAuth> basicProvider) {
    return new AuthBasicNonReleaseInterceptor_Factory(basicProvider);
  }

  public static AuthBasicNonReleaseInterceptor newInstance(BasicAuth basic) {
    return new AuthBasicNonReleaseInterceptor(basic);
  }
}
