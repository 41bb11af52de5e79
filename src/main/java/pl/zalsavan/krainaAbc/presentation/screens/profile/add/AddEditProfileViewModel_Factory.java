/*
 * Creates AddEditProfileViewModel instances for Dagger from a SavedStateHandle provider and a
 * ProfileRepository provider. The constructor keeps the providers. Each get call asks both
 * providers for a value and passes the values to newInstance, which calls the view model
 * constructor directly. create wraps the two providers in a new factory.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.zalsavan.krainaAbc.data.profiles.ProfileRepository;

public final class AddEditProfileViewModel_Factory implements Factory<AddEditProfileViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ProfileRepository> profilesRepositoryProvider;

  public AddEditProfileViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProfileRepository> profilesRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.profilesRepositoryProvider = profilesRepositoryProvider;
  }

  @Override
  public AddEditProfileViewModel get() {
    // The SavedStateHandle is fetched first, matching the constructor's parameter order. Nothing
    // is cached, so each call builds a new view model.
    return newInstance(savedStateHandleProvider.get(), profilesRepositoryProvider.get());
  }

  public static AddEditProfileViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProfileRepository> profilesRepositoryProvider) {
    return new AddEditProfileViewModel_Factory(savedStateHandleProvider, profilesRepositoryProvider);
  }

  public static AddEditProfileViewModel newInstance(SavedStateHandle savedStateHandle,
      ProfileRepository profilesRepository) {
    return new AddEditProfileViewModel(savedStateHandle, profilesRepository);
  }
}
