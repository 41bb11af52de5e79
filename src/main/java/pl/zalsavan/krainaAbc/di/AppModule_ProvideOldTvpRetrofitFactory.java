/*
 * Builds a Retrofit through AppModule.provideOldTvpRetrofit from an OkHttpClient and a Moshi.
 * get() resolves both providers and forwards them to the static helper. Its constructor and inputs
 * match AppModule_ProvideTvpRetrofitFactory exactly, so the two Retrofits differ only in what the
 * module methods do with those inputs.
 */
package pl.zalsavan.krainaAbc.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvideOldTvpRetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  public AppModule_ProvideOldTvpRetrofitFactory(AppModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // The OkHttpClient is resolved before Moshi, following Java's left-to-right argument order.
    return provideOldTvpRetrofit(module, okHttpClientProvider.get(), moshiProvider.get());
  }

  public static AppModule_ProvideOldTvpRetrofitFactory create(AppModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    return new AppModule_ProvideOldTvpRetrofitFactory(module, okHttpClientProvider, moshiProvider);
  }

  public static Retrofit provideOldTvpRetrofit(AppModule instance, OkHttpClient okHttpClient,
      Moshi moshi) {
    // A null Retrofit from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideOldTvpRetrofit(okHttpClient, moshi));
  }
}
