/*
 * Builds DuidProvider objects for Dagger: the factory keeps a Provider of the Application, and
 * each get() pulls the Application from it and hands it to newInstance, which calls the
 * DuidProvider constructor.
 */
package pl.zalsavan.krainaAbc.data;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DuidProvider_Factory implements Factory<DuidProvider> {
  private final Provider<Application> appProvider;

  public DuidProvider_Factory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public DuidProvider get() {
    return newInstance(appProvider.get());
  }

  public static DuidProvider_Factory create(Provider<Application> appProvider) {
    return new DuidProvider_Factory(appProvider);
  }

  public static DuidProvider newInstance(Application app) {
    return new DuidProvider(app);
  }
}
