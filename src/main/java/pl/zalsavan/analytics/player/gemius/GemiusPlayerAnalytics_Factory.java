/*
 * Dagger factory that builds a GemiusPlayerAnalytics from the Application its provider supplies;
 * each get() fetches the Application again and constructs a fresh instance.
 */
package pl.zalsavan.analytics.player.gemius;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GemiusPlayerAnalytics_Factory implements Factory<GemiusPlayerAnalytics> {
  private final Provider<Application> contextProvider;

  public GemiusPlayerAnalytics_Factory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GemiusPlayerAnalytics get() {
    return newInstance(contextProvider.get());
  }

  public static GemiusPlayerAnalytics_Factory create(Provider<Application> contextProvider) {
    return new GemiusPlayerAnalytics_Factory(contextProvider);
  }

  /**
   * Builds the object straight from an Application the caller already holds; get() funnels through
   * here too.
   */
  public static GemiusPlayerAnalytics newInstance(Application context) {
    return new GemiusPlayerAnalytics(context);
  }
}
