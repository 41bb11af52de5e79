/*
 * Dagger factory for ConsentViewModel. It keeps three providers, for the saved state handle, the
 * profile repository and the consents repository, and each get() resolves all three and passes
 * them to the constructor in that order. The SavedStateHandle is supplied per ViewModel by the
 * ViewModel component that uses this factory.
 */
package pl.zalsavan.krainaAbc;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.zalsavan.krainaAbc.data.cmp.ConsentsRepository;
import pl.zalsavan.krainaAbc.data.profiles.ProfileRepository;

public final class ConsentViewModel_Factory implements Factory<ConsentViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<ConsentsRepository> consentsRepositoryProvider;

  public ConsentViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<ConsentsRepository> consentsRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.consentsRepositoryProvider = consentsRepositoryProvider;
  }

  @Override
  public ConsentViewModel get() {
    // Each call resolves all three dependencies afresh and returns a new ConsentViewModel; the
    // factory itself keeps no instance.
    return newInstance(savedStateHandleProvider.get(), profileRepositoryProvider.get(), consentsRepositoryProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() runs.
   */
  public static ConsentViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<ConsentsRepository> consentsRepositoryProvider) {
    return new ConsentViewModel_Factory(savedStateHandleProvider, profileRepositoryProvider, consentsRepositoryProvider);
  }

  /**
   * Argument order matches the ConsentViewModel constructor; get() and direct callers both build
   * through here.
   */
  public static ConsentViewModel newInstance(SavedStateHandle savedStateHandle,
      ProfileRepository profileRepository, ConsentsRepository consentsRepository) {
    return new ConsentViewModel(savedStateHandle, profileRepository, consentsRepository);
  }
}
