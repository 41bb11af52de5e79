/*
 * Supplies ProfilesViewModel instances to Dagger, building each one from a ProfileRepository
 * fetched from the held provider at call time. get() delegates to newInstance, which can also be
 * called directly with a repository that is already resolved. create() wraps a provider in a new
 * factory.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.zalsavan.krainaAbc.data.profiles.ProfileRepository;

public final class ProfilesViewModel_Factory implements Factory<ProfilesViewModel> {
  private final Provider<ProfileRepository> profilesRepositoryProvider;

  public ProfilesViewModel_Factory(Provider<ProfileRepository> profilesRepositoryProvider) {
    this.profilesRepositoryProvider = profilesRepositoryProvider;
  }

  @Override
  public ProfilesViewModel get() {
    return newInstance(profilesRepositoryProvider.get());
  }

  public static ProfilesViewModel_Factory create(
      Provider<ProfileRepository> profilesRepositoryProvider) {
    return new ProfilesViewModel_Factory(profilesRepositoryProvider);
  }

  public static ProfilesViewModel newInstance(ProfileRepository profilesRepository) {
    return new ProfilesViewModel(profilesRepository);
  }
}
