/*
 * Creates AuthDataStorage objects from a Context and a ServerTime. Both providers are stored at
 * construction and read once per get(), and newInstance passes their values straight to the
 * AuthDataStorage constructor.
 */
package pl.zalsavan.krainaAbc.data.auth.source;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.zalsavan.krainaAbc.data.ServerTime;

public final class AuthDataStorage_Factory implements Factory<AuthDataStorage> {
  private final Provider<Context> contextProvider;

  private final Provider<ServerTime> serverTimeProvider;

  public AuthDataStorage_Factory(Provider<Context> contextProvider,
      Provider<ServerTime> serverTimeProvider) {
    this.contextProvider = contextProvider;
    this.serverTimeProvider = serverTimeProvider;
  }

  @Override
  public AuthDataStorage get() {
    // Context is read before ServerTime, matching the constructor's parameter order, and each call
    // yields a new AuthDataStorage.
    return newInstance(contextProvider.get(), serverTimeProvider.get());
  }

  public static AuthDataStorage_Factory create(Provider<Context> contextProvider,
      Provider<ServerTime> serverTimeProvider) {
    return new AuthDataStorage_Factory(contextProvider, serverTimeProvider);
  }

  public static AuthDataStorage newInstance(Context context, ServerTime serverTime) {
    return new AuthDataStorage(context, serverTime);
  }
}
