/*
 * Builds a Retrofit through AppModule.provideTvpRetrofit from an OkHttpClient and a Moshi, both
 * resolved when get() runs. Its inputs are identical to AppModule_ProvideOldTvpRetrofitFactory, so
 * any difference between the two Retrofits lies in the module methods.
 */
package pl.zalsavan.krainaAbc.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvideTvpRetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  public AppModule_ProvideTvpRetrofitFactory(AppModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // The OkHttpClient is fetched before Moshi, and both are fetched again on every call.
    return provideTvpRetrofit(module, okHttpClientProvider.get(), moshiProvider.get());
  }

  public static AppModule_ProvideTvpRetrofitFactory create(AppModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    return new AppModule_ProvideTvpRetrofitFactory(module, okHttpClientProvider, moshiProvider);
  }

  public static Retrofit provideTvpRetrofit(AppModule instance, OkHttpClient okHttpClient,
      Moshi moshi) {
    // A null Retrofit from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideTvpRetrofit(okHttpClient, moshi));
  }
}
