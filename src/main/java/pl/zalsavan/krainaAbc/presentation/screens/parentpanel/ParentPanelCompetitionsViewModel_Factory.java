/*
 * Creates ParentPanelCompetitionsViewModel objects for Dagger from a single ProfileRepository
 * provider. Nothing is cached: every get() asks the provider for a repository and calls
 * newInstance. Whether the repository is reused depends on the provider passed to create() or to
 * the constructor.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.zalsavan.krainaAbc.data.profiles.ProfileRepository;

public final class ParentPanelCompetitionsViewModel_Factory implements Factory<ParentPanelCompetitionsViewModel> {
  private final Provider<ProfileRepository> profilesRepositoryProvider;

  public ParentPanelCompetitionsViewModel_Factory(
      Provider<ProfileRepository> profilesRepositoryProvider) {
    this.profilesRepositoryProvider = profilesRepositoryProvider;
  }

  @Override
  public ParentPanelCompetitionsViewModel get() {
    return newInstance(profilesRepositoryProvider.get());
  }

  public static ParentPanelCompetitionsViewModel_Factory create(
      Provider<ProfileRepository> profilesRepositoryProvider) {
    return new ParentPanelCompetitionsViewModel_Factory(profilesRepositoryProvider);
  }

  public static ParentPanelCompetitionsViewModel newInstance(
      ProfileRepository profilesRepository) {
    return new ParentPanelCompetitionsViewModel(profilesRepository);
  }
}
