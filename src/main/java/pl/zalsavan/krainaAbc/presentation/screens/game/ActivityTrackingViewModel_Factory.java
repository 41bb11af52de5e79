/*
 * Creates ActivityTrackingViewModel objects from two dependencies: get() pulls a ProfileRepository
 * and an ApiRepository from their providers, in that order, and passes them to newInstance, which
 * calls the constructor with the same argument order. create() only stores the two providers in a
 * new factory.
 */
package pl.zalsavan.krainaAbc.presentation.screens.game;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.zalsavan.krainaAbc.data.main.repository.ApiRepository;
import pl.zalsavan.krainaAbc.data.profiles.ProfileRepository;

public final class ActivityTrackingViewModel_Factory implements Factory<ActivityTrackingViewModel> {
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<ApiRepository> apiRepoProvider;

  public ActivityTrackingViewModel_Factory(Provider<ProfileRepository> profileRepositoryProvider,
      Provider<ApiRepository> apiRepoProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.apiRepoProvider = apiRepoProvider;
  }

  @Override
  public ActivityTrackingViewModel get() {
    // Both providers are queried on each call, so each view model gets whatever instances their
    // scopes yield.
    return newInstance(profileRepositoryProvider.get(), apiRepoProvider.get());
  }

  public static ActivityTrackingViewModel_Factory create(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<ApiRepository> apiRepoProvider) {
    return new ActivityTrackingViewModel_Factory(profileRepositoryProvider, apiRepoProvider);
  }

  public static ActivityTrackingViewModel newInstance(ProfileRepository profileRepository,
      ApiRepository apiRepo) {
    return new ActivityTrackingViewModel(profileRepository, apiRepo);
  }
}
