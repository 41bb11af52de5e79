/*
 * Creates FavsViewModel objects from a ProfileRepository: get() fetches the repository from the
 * stored provider and passes it to newInstance, which runs the constructor, while create() wraps a
 * provider in a new factory.
 */
package pl.zalsavan.krainaAbc.presentation.screens.favList;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.zalsavan.krainaAbc.data.profiles.ProfileRepository;

public final class FavsViewModel_Factory implements Factory<FavsViewModel> {
  private final Provider<ProfileRepository> profilesRepositoryProvider;

  public FavsViewModel_Factory(Provider<ProfileRepository> profilesRepositoryProvider) {
    this.profilesRepositoryProvider = profilesRepositoryProvider;
  }

  @Override
  public FavsViewModel get() {
    // Each call asks the provider again, so repository sharing follows that provider's scope.
    return newInstance(profilesRepositoryProvider.get());
  }

  public static FavsViewModel_Factory create(
      Provider<ProfileRepository> profilesRepositoryProvider) {
    return new FavsViewModel_Factory(profilesRepositoryProvider);
  }

  public static FavsViewModel newInstance(ProfileRepository profilesRepository) {
    return new FavsViewModel(profilesRepository);
  }
}
