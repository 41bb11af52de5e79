/*
 * Builds ConsentsRepository objects from three providers: a CmpRemoteSource, a CMPStorage and a
 * Moshi instance. The constructor and create() only capture the providers. Each get() resolves all
 * three and passes them to newInstance, which constructs a new repository.
 */
package pl.zalsavan.krainaAbc.data.cmp;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.zalsavan.krainaAbc.data.cmp.source.CMPStorage;
import pl.zalsavan.krainaAbc.data.cmp.source.CmpRemoteSource;

public final class ConsentsRepository_Factory implements Factory<ConsentsRepository> {
  /**
   * Named apiServiceProvider but typed as the CmpRemoteSource provider; its value becomes the
   * repository's first constructor argument.
   */
  private final Provider<CmpRemoteSource> apiServiceProvider;

  private final Provider<CMPStorage> cmpStorageProvider;

  private final Provider<Moshi> moshiProvider;

  public ConsentsRepository_Factory(Provider<CmpRemoteSource> apiServiceProvider,
      Provider<CMPStorage> cmpStorageProvider, Provider<Moshi> moshiProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.cmpStorageProvider = cmpStorageProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public ConsentsRepository get() {
    return newInstance(apiServiceProvider.get(), cmpStorageProvider.get(), moshiProvider.get());
  }

  public static ConsentsRepository_Factory create(Provider<CmpRemoteSource> apiServiceProvider,
      Provider<CMPStorage> cmpStorageProvider, Provider<Moshi> moshiProvider) {
    return new ConsentsRepository_Factory(apiServiceProvider, cmpStorageProvider, moshiProvider);
  }

  public static ConsentsRepository newInstance(CmpRemoteSource apiService, CMPStorage cmpStorage,
      Moshi moshi) {
    return new ConsentsRepository(apiService, cmpStorage, moshi);
  }
}
