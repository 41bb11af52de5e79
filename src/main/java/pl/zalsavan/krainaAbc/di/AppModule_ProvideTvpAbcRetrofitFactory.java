/*
 * Builds a Retrofit through AppModule.provideTvpAbcRetrofit. Unlike the other two Retrofit
 * factories here, it also takes an AuthInterceptor and a TokenAuthenticator, alongside the shared
 * OkHttpClient and Moshi. get() resolves all four and forwards them through the static helper. The
 * module method therefore receives the base client plus the auth pieces, and whatever it builds
 * from them is returned.
 */
package pl.zalsavan.krainaAbc.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import pl.zalsavan.krainaAbc.data.main.source.remote.interceptor.AuthInterceptor;

import retrofit2.Retrofit;

public final class AppModule_ProvideTvpAbcRetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<TokenAuthenticator> tokenAuthenticatorProvider;

  /**
   * This is the same OkHttpClient binding that AppModule_ProvideOkHttpClientFactory produces, so
   * resolving it can build the cookie and interceptor chain behind that client.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  public AppModule_ProvideTvpAbcRetrofitFactory(AppModule module,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<TokenAuthenticator> tokenAuthenticatorProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    this.module = module;
    this.authInterceptorProvider = authInterceptorProvider;
    this.tokenAuthenticatorProvider = tokenAuthenticatorProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // The providers are queried left to right: auth interceptor, token authenticator, client, then
    // Moshi. An exception from an earlier one stops the later ones from being resolved.
    return provideTvpAbcRetrofit(module, authInterceptorProvider.get(), tokenAuthenticatorProvider.get(), okHttpClientProvider.get(), moshiProvider.get());
  }

  public static AppModule_ProvideTvpAbcRetrofitFactory create(AppModule module,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<TokenAuthenticator> tokenAuthenticatorProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    return new AppModule_ProvideTvpAbcRetrofitFactory(module, authInterceptorProvider, tokenAuthenticatorProvider, okHttpClientProvider, moshiProvider);
  }

  public static Retrofit provideTvpAbcRetrofit(AppModule instance, AuthInterceptor authInterceptor,
      TokenAuthenticator tokenAuthenticator, OkHttpClient okHttpClient, Moshi moshi) {
    // Throws NullPointerException if the module returns a null Retrofit.
    return Preconditions.checkNotNullFromProvides(instance.provideTvpAbcRetrofit(authInterceptor, tokenAuthenticator, okHttpClient, moshi));
  }
}
