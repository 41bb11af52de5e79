/*
 * Supplies a java.net.CookieManager by passing a Context from contextProvider to
 * AppModule.provideCookieManager. Its result type is the input that
 * AppModule_ProvideCookieJarFactory expects.
 */
package pl.zalsavan.krainaAbc.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.net.CookieManager;

import javax.inject.Provider;

public final class AppModule_ProvideCookieManagerFactory implements Factory<CookieManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideCookieManagerFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CookieManager get() {
    // The Context is resolved on each call, and the module method runs again each time.
    return provideCookieManager(module, contextProvider.get());
  }

  public static AppModule_ProvideCookieManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideCookieManagerFactory(module, contextProvider);
  }

  public static CookieManager provideCookieManager(AppModule instance, Context context) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideCookieManager(context));
  }
}
