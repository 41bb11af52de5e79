/*
 * Builds ParentPanelMainViewModel objects for Dagger from a held ProfileRepository provider. The
 * provider is queried anew on each get(), and the repository it returns goes through newInstance
 * into the constructor. create() is the static way to build the factory from a provider.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.zalsavan.krainaAbc.data.profiles.ProfileRepository;

public final class ParentPanelMainViewModel_Factory implements Factory<ParentPanelMainViewModel> {
  private final Provider<ProfileRepository> profilesRepositoryProvider;

  public ParentPanelMainViewModel_Factory(
      Provider<ProfileRepository> profilesRepositoryProvider) {
    this.profilesRepositoryProvider = profilesRepositoryProvider;
  }

  @Override
  public ParentPanelMainViewModel get() {
    return newInstance(profilesRepositoryProvider.get());
  }

  public static ParentPanelMainViewModel_Factory create(
      Provider<ProfileRepository> profilesRepositoryProvider) {
    return new ParentPanelMainViewModel_Factory(profilesRepositoryProvider);
  }

  public static ParentPanelMainViewModel newInstance(ProfileRepository profilesRepository) {
    return new ParentPanelMainViewModel(profilesRepository);
  }
}
