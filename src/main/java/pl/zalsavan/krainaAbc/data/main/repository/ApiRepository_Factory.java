/*
 * Builds ApiRepository objects from an ApiRemoteSource provider and a Moshi provider. The
 * constructor stores both, and every get() resolves them and passes the results to newInstance,
 * which constructs a fresh ApiRepository.
 */
package pl.zalsavan.krainaAbc.data.main.repository;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.zalsavan.krainaAbc.data.main.source.remote.service.ApiRemoteSource;

public final class ApiRepository_Factory implements Factory<ApiRepository> {
  private final Provider<ApiRemoteSource> apiRemoteSourceProvider;

  private final Provider<Moshi> moshiProvider;

  public ApiRepository_Factory(Provider<ApiRemoteSource> apiRemoteSourceProvider,
      Provider<Moshi> moshiProvider) {
    this.apiRemoteSourceProvider = apiRemoteSourceProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public ApiRepository get() {
    return newInstance(apiRemoteSourceProvider.get(), moshiProvider.get());
  }

  public static ApiRepository_Factory create(Provider<ApiRemoteSource> apiRemoteSourceProvider,
      Provider<Moshi> moshiProvider) {
    return new ApiRepository_Factory(apiRemoteSourceProvider, moshiProvider);
  }

  /**
   * Lets a caller that already holds an ApiRemoteSource and a Moshi instance construct the
   * repository directly, without going through the providers.
   */
  public static ApiRepository newInstance(ApiRemoteSource apiRemoteSource, Moshi moshi) {
    return new ApiRepository(apiRemoteSource, moshi);
  }
}
