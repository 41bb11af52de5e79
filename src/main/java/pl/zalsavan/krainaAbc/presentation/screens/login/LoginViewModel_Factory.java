/*
 * Builds LoginViewModel instances for Dagger from a SavedStateHandle provider and an
 * AuthRepository provider. Each get() resolves both providers and passes them to newInstance, so
 * every call returns a new view model. create() wraps the two providers in a factory, and
 * newInstance lets callers build one from values they already hold.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.zalsavan.krainaAbc.data.auth.AuthRepository;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public LoginViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public LoginViewModel get() {
    // The argument order follows the LoginViewModel constructor. The providers are resolved here,
    // at each call, not when the factory is built.
    return newInstance(savedStateHandleProvider.get(), authRepositoryProvider.get());
  }

  public static LoginViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new LoginViewModel_Factory(savedStateHandleProvider, authRepositoryProvider);
  }

  public static LoginViewModel newInstance(SavedStateHandle savedStateHandle,
      AuthRepository authRepository) {
    return new LoginViewModel(savedStateHandle, authRepository);
  }
}
