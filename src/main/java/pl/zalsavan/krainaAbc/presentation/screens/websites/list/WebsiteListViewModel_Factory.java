/*
 * Creates WebsiteListViewModel instances for Dagger. The saved-state and API repository providers
 * are kept from construction. Each get() call reads both providers and passes the two values to
 * the constructor through newInstance.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.list;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.zalsavan.krainaAbc.data.main.repository.ApiRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class WebsiteListViewModel_Factory implements Factory<WebsiteListViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ApiRepository> apiServiceProvider;

  public WebsiteListViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ApiRepository> apiServiceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public WebsiteListViewModel get() {
    // Both providers are queried on every call, so any sharing of these dependencies comes from
    // their scoping, not from this factory.
    return newInstance(savedStateHandleProvider.get(), apiServiceProvider.get());
  }

  public static WebsiteListViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ApiRepository> apiServiceProvider) {
    // Each call returns a new factory; create keeps no cached instance.
    return new WebsiteListViewModel_Factory(savedStateHandleProvider, apiServiceProvider);
  }

  // newInstance lets a caller that already holds the dependencies build the view model without
  // going through providers.
  public static WebsiteListViewModel newInstance(SavedStateHandle savedStateHandle,
      ApiRepository apiService) {
    return new WebsiteListViewModel(savedStateHandle, apiService);
  }
}
