/*
 * Produces CMPStorage objects for Dagger. The Application provider stored by the constructor is
 * queried on every get(), and newInstance wraps that Application in a new CMPStorage, so this
 * factory caches no CMPStorage.
 */
package pl.zalsavan.krainaAbc.data.cmp.source;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CMPStorage_Factory implements Factory<CMPStorage> {
  private final Provider<Application> applicationProvider;

  public CMPStorage_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CMPStorage get() {
    return newInstance(applicationProvider.get());
  }

  public static CMPStorage_Factory create(Provider<Application> applicationProvider) {
    return new CMPStorage_Factory(applicationProvider);
  }

  public static CMPStorage newInstance(Application application) {
    return new CMPStorage(application);
  }
}
