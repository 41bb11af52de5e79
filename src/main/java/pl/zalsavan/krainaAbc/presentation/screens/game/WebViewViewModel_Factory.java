/*
 * Creates WebViewViewModel objects whose only dependency is a SavedStateHandle: get() fetches it
 * from the stored provider and passes it to newInstance, which calls the constructor, while
 * create() wraps a provider in a new factory.
 */
package pl.zalsavan.krainaAbc.presentation.screens.game;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebViewViewModel_Factory implements Factory<WebViewViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public WebViewViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public WebViewViewModel get() {
    // The provider is asked afresh on each call.
    return newInstance(savedStateHandleProvider.get());
  }

  public static WebViewViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new WebViewViewModel_Factory(savedStateHandleProvider);
  }

  public static WebViewViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new WebViewViewModel(savedStateHandle);
  }
}
