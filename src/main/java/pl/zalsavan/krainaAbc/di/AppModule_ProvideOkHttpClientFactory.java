/*
 * Supplies the OkHttpClient by resolving five dependencies and passing them to
 * AppModule.provideOkHttpClient. The dependencies are a Context, a CookieJar, an ApiConfig, an
 * IdentificationInterceptor and a CacheInterceptor. get() resolves them through the static helper.
 * Several of them come from other factories in this package: the CookieJar is built from a
 * java.net.CookieManager, and the CacheInterceptor from a NetworkAnalyzer. So one get() can pull a
 * chain of objects.
 */
package pl.zalsavan.krainaAbc.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

import pl.zalsavan.krainaAbc.data.main.source.remote.interceptor.IdentificationInterceptor;

public final class AppModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CookieJar> cookieJarProvider;

  private final Provider<ApiConfig> apiConfigProvider;

  private final Provider<IdentificationInterceptor> identificationInterceptorProvider;

  /**
   * Resolving this provider can construct a CacheInterceptor, and with it a NetworkAnalyzer, as
   * CacheInterceptor_Factory shows.
   */
  private final Provider<CacheInterceptor> cacheInterceptorProvider;

  public AppModule_ProvideOkHttpClientFactory(AppModule module, Provider<Context> contextProvider,
      Provider<CookieJar> cookieJarProvider, Provider<ApiConfig> apiConfigProvider,
      Provider<IdentificationInterceptor> identificationInterceptorProvider,
      Provider<CacheInterceptor> cacheInterceptorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cookieJarProvider = cookieJarProvider;
    this.apiConfigProvider = apiConfigProvider;
    this.identificationInterceptorProvider = identificationInterceptorProvider;
    this.cacheInterceptorProvider = cacheInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates the arguments left to right, so the providers are queried in this order:
    // context, cookie jar, API config, identification interceptor, cache interceptor. If one of
    // them throws, the providers after it are never called.
    return provideOkHttpClient(module, contextProvider.get(), cookieJarProvider.get(), apiConfigProvider.get(), identificationInterceptorProvider.get(), cacheInterceptorProvider.get());
  }

  public static AppModule_ProvideOkHttpClientFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<CookieJar> cookieJarProvider,
      Provider<ApiConfig> apiConfigProvider,
      Provider<IdentificationInterceptor> identificationInterceptorProvider,
      Provider<CacheInterceptor> cacheInterceptorProvider) {
    return new AppModule_ProvideOkHttpClientFactory(module, contextProvider, cookieJarProvider, apiConfigProvider, identificationInterceptorProvider, cacheInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(AppModule instance, Context context,
      CookieJar cookieJar, ApiConfig apiConfig, IdentificationInterceptor identificationInterceptor,
      CacheInterceptor cacheInterceptor) {
    // checkNotNullFromProvides turns a null client from the module into a NullPointerException
    // instead of injecting it.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(context, cookieJar, apiConfig, identificationInterceptor, cacheInterceptor));
  }
}
