/*
 * Assembles AuthRepository objects for Dagger from six providers: server time, a current and an
 * older remote auth source, auth data storage, Android Resources and a Moshi instance. The
 * constructor only stores the providers, so nothing is resolved until get() runs. Each get() then
 * pulls one value from every provider and passes them to newInstance in the order the
 * AuthRepository constructor expects.
 */
package pl.zalsavan.krainaAbc.data.auth;

import android.content.res.Resources;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.zalsavan.krainaAbc.data.ServerTime;
import pl.zalsavan.krainaAbc.data.auth.source.AuthDataStorage;
import pl.zalsavan.krainaAbc.data.auth.source.AuthRemoteSource;
import pl.zalsavan.krainaAbc.data.auth.source.OldAuthRemoteSource;

public final class AuthRepository_Factory implements Factory<AuthRepository> {
  private final Provider<ServerTime> serverTimeProvider;

  private final Provider<AuthRemoteSource> remoteSourceProvider;

  private final Provider<OldAuthRemoteSource> oldRemoteSourceProvider;

  private final Provider<AuthDataStorage> dataStorageProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<Moshi> moshiProvider;

  public AuthRepository_Factory(Provider<ServerTime> serverTimeProvider,
      Provider<AuthRemoteSource> remoteSourceProvider,
      Provider<OldAuthRemoteSource> oldRemoteSourceProvider,
      Provider<AuthDataStorage> dataStorageProvider, Provider<Resources> resourcesProvider,
      Provider<Moshi> moshiProvider) {
    this.serverTimeProvider = serverTimeProvider;
    this.remoteSourceProvider = remoteSourceProvider;
    this.oldRemoteSourceProvider = oldRemoteSourceProvider;
    this.dataStorageProvider = dataStorageProvider;
    this.resourcesProvider = resourcesProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public AuthRepository get() {
    // Providers are queried left to right in constructor argument order. Whether each one yields a
    // new or a shared object depends on how its binding is scoped, not on this factory.
    return newInstance(serverTimeProvider.get(), remoteSourceProvider.get(), oldRemoteSourceProvider.get(), dataStorageProvider.get(), resourcesProvider.get(), moshiProvider.get());
  }

  public static AuthRepository_Factory create(Provider<ServerTime> serverTimeProvider,
      Provider<AuthRemoteSource> remoteSourceProvider,
      Provider<OldAuthRemoteSource> oldRemoteSourceProvider,
      Provider<AuthDataStorage> dataStorageProvider, Provider<Resources> resourcesProvider,
      Provider<Moshi> moshiProvider) {
    return new AuthRepository_Factory(serverTimeProvider, remoteSourceProvider, oldRemoteSourceProvider, dataStorageProvider, resourcesProvider, moshiProvider);
  }

  /**
   * Static entry point that skips the providers, so a caller can build an AuthRepository directly
   * from values it already holds. The argument order must match the AuthRepository constructor.
   */
  public static AuthRepository newInstance(ServerTime serverTime, AuthRemoteSource remoteSource,
      OldAuthRemoteSource oldRemoteSource, AuthDataStorage dataStorage, Resources resources,
      Moshi moshi) {
    return new AuthRepository(serverTime, remoteSource, oldRemoteSource, dataStorage, resources, moshi);
  }
}
