/*
 * Dagger factory that turns the Application from its provider into a new FirebaseAnalyticsProvider
 * on each get().
 */
package pl.zalsavan.analytics.providers;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseAnalyticsProvider_Factory implements Factory<FirebaseAnalyticsProvider> {
  private final Provider<Application> appContextProvider;

  public FirebaseAnalyticsProvider_Factory(Provider<Application> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public FirebaseAnalyticsProvider get() {
    return newInstance(appContextProvider.get());
  }

  public static FirebaseAnalyticsProvider_Factory create(
      Provider<Application> appContextProvider) {
    return new FirebaseAnalyticsProvider_Factory(appContextProvider);
  }

  /**
   * Takes the Application directly; get() delegates here after resolving it from the provider.
   */
  public static FirebaseAnalyticsProvider newInstance(Application appContext) {
    return new FirebaseAnalyticsProvider(appContext);
  }
}
