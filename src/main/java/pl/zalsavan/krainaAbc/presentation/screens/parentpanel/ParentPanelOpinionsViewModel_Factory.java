/*
 * Creates ParentPanelOpinionsViewModel instances for Dagger. The only dependency is a
 * ProfileRepository, obtained from the stored provider whenever get() runs and then passed to
 * newInstance. newInstance can also be called without a provider when a repository is already at
 * hand.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.zalsavan.krainaAbc.data.profiles.ProfileRepository;

public final class ParentPanelOpinionsViewModel_Factory implements Factory<ParentPanelOpinionsViewModel> {
  private final Provider<ProfileRepository> profilesRepositoryProvider;

  public ParentPanelOpinionsViewModel_Factory(
      Provider<ProfileRepository> profilesRepositoryProvider) {
    this.profilesRepositoryProvider = profilesRepositoryProvider;
  }

  @Override
  public ParentPanelOpinionsViewModel get() {
    return newInstance(profilesRepositoryProvider.get());
  }

  public static ParentPanelOpinionsViewModel_Factory create(
      Provider<ProfileRepository> profilesRepositoryProvider) {
    return new ParentPanelOpinionsViewModel_Factory(profilesRepositoryProvider);
  }

  public static ParentPanelOpinionsViewModel newInstance(ProfileRepository profilesRepository) {
    return new ParentPanelOpinionsViewModel(profilesRepository);
  }
}
