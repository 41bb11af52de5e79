/*
 * Builds BasePlaybackViewModel instances for Dagger. The constructor stores the three providers,
 * and each get call asks every provider for a value and passes the values to newInstance, which
 * calls the view model constructor. create is the static way to wire the providers in. newInstance
 * lets callers that already hold the dependencies skip the providers.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live.video;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.zalsavan.krainaAbc.data.main.repository.ApiRepository;
import pl.zalsavan.stream.data.analytics.player.PlayerAnalyticsDispatcher;

public final class BasePlaybackViewModel_Factory implements Factory<BasePlaybackViewModel> {
  /**
   * Source of the ApiRepository that becomes the first constructor argument.
   */
  private final Provider<ApiRepository> apiServiceProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<PlayerAnalyticsDispatcher> playerAnalyticsProvider;

  public BasePlaybackViewModel_Factory(Provider<ApiRepository> apiServiceProvider,
      Provider<Application> applicationProvider,
      Provider<PlayerAnalyticsDispatcher> playerAnalyticsProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.applicationProvider = applicationProvider;
    this.playerAnalyticsProvider = playerAnalyticsProvider;
  }

  @Override
  public BasePlaybackViewModel get() {
    // Providers are read in constructor order on every call: repository, then application, then
    // analytics dispatcher. Nothing is cached here, so whether two view models share a dependency
    // depends only on what each provider returns.
    return newInstance(apiServiceProvider.get(), applicationProvider.get(), playerAnalyticsProvider.get());
  }

  public static BasePlaybackViewModel_Factory create(
      Provider<ApiRepository> apiServiceProvider, Provider<Application> applicationProvider,
      Provider<PlayerAnalyticsDispatcher> playerAnalyticsProvider) {
    return new BasePlaybackViewModel_Factory(apiServiceProvider, applicationProvider, playerAnalyticsProvider);
  }

  public static BasePlaybackViewModel newInstance(ApiRepository apiRepository, Application app,
      PlayerAnalyticsDispatcher playerAnalyticsDispatcher) {
    return new BasePlaybackViewModel(apiRepository, app, playerAnalyticsDispatcher);
  }
}
