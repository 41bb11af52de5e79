/*
 * Supplies AudienceAnalytics to Dagger. get() takes an App from appProvider and passes it, through
 * the static helper, to AnalyticsModule.providesAudienceAnalytics. Nothing is cached here, so the
 * module method runs again on every get() call.
 */
package pl.zalsavan.krainaAbc.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.zalsavan.core.analytics.AudienceAnalytics;
import pl.zalsavan.krainaAbc.App;

public final class AnalyticsModule_ProvidesAudienceAnalyticsFactory implements Factory<AudienceAnalytics> {
  private final AnalyticsModule module;

  private final Provider<App> appProvider;

  public AnalyticsModule_ProvidesAudienceAnalyticsFactory(AnalyticsModule module,
      Provider<App> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public AudienceAnalytics get() {
    return providesAudienceAnalytics(module, appProvider.get());
  }

  public static AnalyticsModule_ProvidesAudienceAnalyticsFactory create(AnalyticsModule module,
      Provider<App> appProvider) {
    return new AnalyticsModule_ProvidesAudienceAnalyticsFactory(module, appProvider);
  }

  public static AudienceAnalytics providesAudienceAnalytics(AnalyticsModule instance, App app) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so no null reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.providesAudienceAnalytics(app));
  }
}
