/*
 * Supplies CmpRemoteSource by passing a Retrofit from retrofitProvider to
 * AppModule.provideCMPApiService. The method name says ApiService, but its result is typed
 * CmpRemoteSource.
 */
package pl.zalsavan.krainaAbc.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.zalsavan.krainaAbc.data.cmp.source.CmpRemoteSource;

import retrofit2.Retrofit;

public final class AppModule_ProvideCMPApiServiceFactory implements Factory<CmpRemoteSource> {
  private final AppModule module;

  /**
   * The Retrofit is resolved per get() call, so every call builds a fresh source from whatever the
   * provider returns.
   */
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideCMPApiServiceFactory(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CmpRemoteSource get() {
    return provideCMPApiService(module, retrofitProvider.get());
  }

  public static AppModule_ProvideCMPApiServiceFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideCMPApiServiceFactory(module, retrofitProvider);
  }

  public static CmpRemoteSource provideCMPApiService(AppModule instance, Retrofit retrofit) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideCMPApiService(retrofit));
  }
}
