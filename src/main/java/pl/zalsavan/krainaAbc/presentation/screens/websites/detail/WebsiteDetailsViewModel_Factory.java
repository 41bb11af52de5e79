/*
 * Creates WebsiteDetailsViewModel instances for Dagger. The three providers are captured once when
 * the factory is built. Each get() call then pulls a value from every provider and hands them to
 * the view model constructor through newInstance, in this order: saved state, API repository,
 * profile repository.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.detail;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.zalsavan.krainaAbc.data.main.repository.ApiRepository;
import pl.zalsavan.krainaAbc.data.profiles.ProfileRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class WebsiteDetailsViewModel_Factory implements Factory<WebsiteDetailsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ApiRepository> apiServiceProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public WebsiteDetailsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ApiRepository> apiServiceProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public WebsiteDetailsViewModel get() {
    // Every call queries all three providers again. Whether the dependencies are shared or fresh
    // depends on how those providers are scoped, not on this factory.
    return newInstance(savedStateHandleProvider.get(), apiServiceProvider.get(), profileRepositoryProvider.get());
  }

  public static WebsiteDetailsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ApiRepository> apiServiceProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    // No factory is cached here, so each call to create returns a new factory wrapping the given
    // providers.
    return new WebsiteDetailsViewModel_Factory(savedStateHandleProvider, apiServiceProvider, profileRepositoryProvider);
  }

  // newInstance is static and ignores the providers, so it can build the view model from values
  // the caller already holds.
  public static WebsiteDetailsViewModel newInstance(SavedStateHandle savedStateHandle,
      ApiRepository apiService, ProfileRepository profileRepository) {
    return new WebsiteDetailsViewModel(savedStateHandle, apiService, profileRepository);
  }
}
