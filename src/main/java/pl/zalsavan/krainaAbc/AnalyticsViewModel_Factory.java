/*
 * Dagger factory for AnalyticsViewModel that resolves the AnalyticsDispatcher on every get() and
 * builds a new ViewModel with it, keeping no instance of its own.
 */
package pl.zalsavan.krainaAbc;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.zalsavan.analytics.AnalyticsDispatcher;

public final class AnalyticsViewModel_Factory implements Factory<AnalyticsViewModel> {
  private final Provider<AnalyticsDispatcher> analyticsDispatcherProvider;

  public AnalyticsViewModel_Factory(Provider<AnalyticsDispatcher> analyticsDispatcherProvider) {
    this.analyticsDispatcherProvider = analyticsDispatcherProvider;
  }

  @Override
  public AnalyticsViewModel get() {
    return newInstance(analyticsDispatcherProvider.get());
  }

  public static AnalyticsViewModel_Factory create(
      Provider<AnalyticsDispatcher> analyticsDispatcherProvider) {
    return new AnalyticsViewModel_Factory(analyticsDispatcherProvider);
  }

  /**
   * Shared construction path for get() and for callers that already hold a dispatcher.
   */
  public static AnalyticsViewModel newInstance(AnalyticsDispatcher analyticsDispatcher) {
    return new AnalyticsViewModel(analyticsDispatcher);
  }
}
