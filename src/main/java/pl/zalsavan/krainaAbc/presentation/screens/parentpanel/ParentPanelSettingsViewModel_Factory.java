/*
 * Builds ParentPanelSettingsViewModel instances for Dagger from two providers: a SavedStateHandle
 * and a ProfileRepository. get() resolves both providers in that order on each call and passes the
 * values to newInstance, which calls the constructor, so every call yields a fresh view model.
 * create() pairs the two providers in a new factory, and newInstance accepts values that are
 * already resolved.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.zalsavan.krainaAbc.data.profiles.ProfileRepository;

public final class ParentPanelSettingsViewModel_Factory implements Factory<ParentPanelSettingsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ProfileRepository> profilesRepositoryProvider;

  public ParentPanelSettingsViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProfileRepository> profilesRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.profilesRepositoryProvider = profilesRepositoryProvider;
  }

  @Override
  public ParentPanelSettingsViewModel get() {
    // The SavedStateHandle comes first, matching the constructor's parameter order. Swapping the
    // providers would not compile because their types differ.
    return newInstance(savedStateHandleProvider.get(), profilesRepositoryProvider.get());
  }

  public static ParentPanelSettingsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProfileRepository> profilesRepositoryProvider) {
    return new ParentPanelSettingsViewModel_Factory(savedStateHandleProvider, profilesRepositoryProvider);
  }

  public static ParentPanelSettingsViewModel newInstance(SavedStateHandle savedStateHandle,
      ProfileRepository profilesRepository) {
    return new ParentPanelSettingsViewModel(savedStateHandle, profilesRepository);
  }
}
