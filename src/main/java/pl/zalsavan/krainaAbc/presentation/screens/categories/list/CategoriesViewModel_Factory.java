/*
 * Creates CategoriesViewModel objects: get() pulls an ApiRepository from the stored provider and
 * hands it to the static newInstance, which calls the constructor, while create() just wraps a
 * provider in a new factory.
 */
package pl.zalsavan.krainaAbc.presentation.screens.categories.list;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.zalsavan.krainaAbc.data.main.repository.ApiRepository;

public final class CategoriesViewModel_Factory implements Factory<CategoriesViewModel> {
  private final Provider<ApiRepository> apiServiceProvider;

  public CategoriesViewModel_Factory(Provider<ApiRepository> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CategoriesViewModel get() {
    // The provider is queried on every call, so each view model gets whatever instance that
    // provider's scope yields.
    return newInstance(apiServiceProvider.get());
  }

  public static CategoriesViewModel_Factory create(Provider<ApiRepository> apiServiceProvider) {
    return new CategoriesViewModel_Factory(apiServiceProvider);
  }

  public static CategoriesViewModel newInstance(ApiRepository apiService) {
    return new CategoriesViewModel(apiService);
  }
}
