/*
 * Creates GameViewModel objects from a SavedStateHandle and a ProfileRepository: get() reads both
 * from their providers, in that order, and passes them to newInstance, which invokes the
 * constructor. create() just stores the providers in a new factory.
 */
package pl.zalsavan.krainaAbc.presentation.screens.game;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.zalsavan.krainaAbc.data.profiles.ProfileRepository;

public final class GameViewModel_Factory implements Factory<GameViewModel> {
  /**
   * Under Hilt this handle is bound per view model, holding the saved state and arguments of the
   * screen that owns it.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public GameViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public GameViewModel get() {
    return newInstance(savedStateHandleProvider.get(), profileRepositoryProvider.get());
  }

  public static GameViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new GameViewModel_Factory(savedStateHandleProvider, profileRepositoryProvider);
  }

  public static GameViewModel newInstance(SavedStateHandle savedStateHandle,
      ProfileRepository profileRepository) {
    return new GameViewModel(savedStateHandle, profileRepository);
  }
}
