/*
 * Produces SearchViewModel instances for Dagger from a SavedStateHandle provider and an
 * ApiRepository provider, both kept from construction. Each get call reads both providers and
 * forwards the values to newInstance, which invokes the constructor. create is the static way to
 * build the factory.
 */
package pl.zalsavan.krainaAbc.presentation.screens.search;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.zalsavan.krainaAbc.data.main.repository.ApiRepository;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ApiRepository> repositoryProvider;

  public SearchViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ApiRepository> repositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SearchViewModel get() {
    // No caching: every call yields a new SearchViewModel built from whatever the providers return
    // at that moment.
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get());
  }

  public static SearchViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ApiRepository> repositoryProvider) {
    return new SearchViewModel_Factory(savedStateHandleProvider, repositoryProvider);
  }

  public static SearchViewModel newInstance(SavedStateHandle savedStateHandle,
      ApiRepository repository) {
    return new SearchViewModel(savedStateHandle, repository);
  }
}
