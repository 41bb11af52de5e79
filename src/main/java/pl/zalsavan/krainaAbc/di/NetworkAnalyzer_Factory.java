/*
 * Builds a NetworkAnalyzer by calling its constructor with a Context resolved from contextProvider
 * on each get().
 */
package pl.zalsavan.krainaAbc.di;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkAnalyzer_Factory implements Factory<NetworkAnalyzer> {
  private final Provider<Context> contextProvider;

  public NetworkAnalyzer_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkAnalyzer get() {
    return newInstance(contextProvider.get());
  }

  public static NetworkAnalyzer_Factory create(Provider<Context> contextProvider) {
    return new NetworkAnalyzer_Factory(contextProvider);
  }

  public static NetworkAnalyzer newInstance(Context context) {
    // A new analyzer is created on every call, since this class keeps no instance.
    return new NetworkAnalyzer(context);
  }
}
