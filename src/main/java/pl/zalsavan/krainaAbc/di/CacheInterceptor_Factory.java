/*
 * Builds a CacheInterceptor by calling its constructor directly with a NetworkAnalyzer taken from
 * networkAnalyzerProvider. No module is involved.
 */
package pl.zalsavan.krainaAbc.di;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheInterceptor_Factory implements Factory<CacheInterceptor> {
  private final Provider<NetworkAnalyzer> networkAnalyzerProvider;

  public CacheInterceptor_Factory(Provider<NetworkAnalyzer> networkAnalyzerProvider) {
    this.networkAnalyzerProvider = networkAnalyzerProvider;
  }

  @Override
  public CacheInterceptor get() {
    return newInstance(networkAnalyzerProvider.get());
  }

  public static CacheInterceptor_Factory create(Provider<NetworkAnalyzer> networkAnalyzerProvider) {
    return new CacheInterceptor_Factory(networkAnalyzerProvider);
  }

  /**
   * No null check is needed here, because a constructor call never yields null.
   */
  public static CacheInterceptor newInstance(NetworkAnalyzer networkAnalyzer) {
    return new CacheInterceptor(networkAnalyzer);
  }
}
