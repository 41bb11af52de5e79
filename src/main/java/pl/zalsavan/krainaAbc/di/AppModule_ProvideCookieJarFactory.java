/*
 * Supplies an OkHttp CookieJar built by AppModule.provideCookieJar from a CookieManager taken from
 * cookieManagerProvider at get() time.
 */
package pl.zalsavan.krainaAbc.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.net.CookieManager;

import javax.inject.Provider;

import okhttp3.CookieJar;

public final class AppModule_ProvideCookieJarFactory implements Factory<CookieJar> {
  private final AppModule module;

  /**
   * This is java.net.CookieManager, the same type that AppModule_ProvideCookieManagerFactory in
   * this package produces.
   */
  private final Provider<CookieManager> cookieManagerProvider;

  public AppModule_ProvideCookieJarFactory(AppModule module,
      Provider<CookieManager> cookieManagerProvider) {
    this.module = module;
    this.cookieManagerProvider = cookieManagerProvider;
  }

  @Override
  public CookieJar get() {
    return provideCookieJar(module, cookieManagerProvider.get());
  }

  public static AppModule_ProvideCookieJarFactory create(AppModule module,
      Provider<CookieManager> cookieManagerProvider) {
    return new AppModule_ProvideCookieJarFactory(module, cookieManagerProvider);
  }

  public static CookieJar provideCookieJar(AppModule instance, CookieManager cookieManager) {
    // A null jar is rejected with a NullPointerException before it can reach an OkHttp client.
    return Preconditions.checkNotNullFromProvides(instance.provideCookieJar(cookieManager));
  }
}
