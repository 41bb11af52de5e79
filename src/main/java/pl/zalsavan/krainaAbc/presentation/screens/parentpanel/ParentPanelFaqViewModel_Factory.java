/*
 * Produces ParentPanelFaqViewModel instances for Dagger. The factory keeps a ProfileRepository
 * provider, resolves it on each get(), and passes the result to newInstance, so each call builds a
 * separate view model. The static create() and newInstance let callers use either providers or a
 * ready repository.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.zalsavan.krainaAbc.data.profiles.ProfileRepository;

public final class ParentPanelFaqViewModel_Factory implements Factory<ParentPanelFaqViewModel> {
  private final Provider<ProfileRepository> profilesRepositoryProvider;

  public ParentPanelFaqViewModel_Factory(Provider<ProfileRepository> profilesRepositoryProvider) {
    this.profilesRepositoryProvider = profilesRepositoryProvider;
  }

  @Override
  public ParentPanelFaqViewModel get() {
    return newInstance(profilesRepositoryProvider.get());
  }

  public static ParentPanelFaqViewModel_Factory create(
      Provider<ProfileRepository> profilesRepositoryProvider) {
    return new ParentPanelFaqViewModel_Factory(profilesRepositoryProvider);
  }

  public static ParentPanelFaqViewModel newInstance(ProfileRepository profilesRepository) {
    return new ParentPanelFaqViewModel(profilesRepository);
  }
}
