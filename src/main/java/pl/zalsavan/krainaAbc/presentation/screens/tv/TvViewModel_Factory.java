/*
 * Builds TvViewModel instances for Dagger from three providers: SavedStateHandle, ApiRepository
 * and ProfileRepository. The constructor stores them once. Each get call reads all three and
 * passes them to newInstance, which calls the TvViewModel constructor, so every call returns a new
 * view model. create builds a factory from the providers, and newInstance serves callers that
 * already hold the dependencies.
 */
package pl.zalsavan.krainaAbc.presentation.screens.tv;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.zalsavan.krainaAbc.data.main.repository.ApiRepository;
import pl.zalsavan.krainaAbc.data.profiles.ProfileRepository;

public final class TvViewModel_Factory implements Factory<TvViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ApiRepository> apiServiceProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public TvViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ApiRepository> apiServiceProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public TvViewModel get() {
    // Arguments follow the constructor's order: the handle, then the API repository, then the
    // profile repository.
    return newInstance(savedStateHandleProvider.get(), apiServiceProvider.get(), profileRepositoryProvider.get());
  }

  public static TvViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ApiRepository> apiServiceProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new TvViewModel_Factory(savedStateHandleProvider, apiServiceProvider, profileRepositoryProvider);
  }

  public static TvViewModel newInstance(SavedStateHandle savedStateHandle,
      ApiRepository apiRepository, ProfileRepository profileRepository) {
    return new TvViewModel(savedStateHandle, apiRepository, profileRepository);
  }
}
