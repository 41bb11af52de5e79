/*
 * Dagger factory for AudienceAnalyticsProvider. It keeps a provider of the core AudienceAnalytics,
 * and each get() resolves that dependency and passes it to the constructor, so every call yields a
 * new provider object.
 */
package pl.zalsavan.analytics.providers;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.zalsavan.core.analytics.AudienceAnalytics;

public final class AudienceAnalyticsProvider_Factory implements Factory<AudienceAnalyticsProvider> {
  private final Provider<AudienceAnalytics> audienceAnalyticsProvider;

  public AudienceAnalyticsProvider_Factory(
      Provider<AudienceAnalytics> audienceAnalyticsProvider) {
    this.audienceAnalyticsProvider = audienceAnalyticsProvider;
  }

  @Override
  public AudienceAnalyticsProvider get() {
    return newInstance(audienceAnalyticsProvider.get());
  }

  public static AudienceAnalyticsProvider_Factory create(
      Provider<AudienceAnalytics> audienceAnalyticsProvider) {
    return new AudienceAnalyticsProvider_Factory(audienceAnalyticsProvider);
  }

  /**
   * Builds from an already resolved AudienceAnalytics, so get() and direct callers construct the
   * object the same way.
   */
  public static AudienceAnalyticsProvider newInstance(AudienceAnalytics audienceAnalytics) {
    return new AudienceAnalyticsProvider(audienceAnalytics);
  }
}
