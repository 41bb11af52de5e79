/*
 * Injects App's okHttpClient field, wrapping the provider in a Lazy so the client is only built
 * when first used.
 */
package pl.zalsavan.krainaAbc;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public App_MembersInjector(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static MembersInjector<App> create(Provider<OkHttpClient> okHttpClientProvider) {
    return new App_MembersInjector(okHttpClientProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // DoubleCheck.lazy makes the Lazy compute the client at most once and return that same
    // instance on later calls, even across threads.
    injectOkHttpClient(instance, DoubleCheck.lazy(okHttpClientProvider));
  }

  /**
   * Writes the field directly, so okHttpClient must be non-private and reachable from this
   * package.
   */
  public static void injectOkHttpClient(App instance, Lazy<OkHttpClient> okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }
}
