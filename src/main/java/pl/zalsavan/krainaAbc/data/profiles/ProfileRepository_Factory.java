/*
 * Wires ProfileRepository objects from four providers: an AuthRepository, a ProfileRemoteSource,
 * an OtherSource and a Moshi instance. The constructor and create() only keep the providers, so
 * nothing is built until get(). get() resolves each provider and calls newInstance to construct a
 * new repository.
 */
package pl.zalsavan.krainaAbc.data.profiles;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.zalsavan.krainaAbc.data.auth.AuthRepository;
import pl.zalsavan.krainaAbc.data.profiles.source.OtherSource;
import pl.zalsavan.krainaAbc.data.profiles.source.ProfileRemoteSource;

public final class ProfileRepository_Factory implements Factory<ProfileRepository> {
  /**
   * Resolving this provider runs the AuthRepository binding, which itself draws on six providers.
   * Creating a ProfileRepository can therefore trigger that whole chain unless the binding is
   * scoped.
   */
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<ProfileRemoteSource> profileRemoteSourceProvider;

  private final Provider<OtherSource> otherSourceProvider;

  private final Provider<Moshi> moshiProvider;

  public ProfileRepository_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<ProfileRemoteSource> profileRemoteSourceProvider,
      Provider<OtherSource> otherSourceProvider, Provider<Moshi> moshiProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.profileRemoteSourceProvider = profileRemoteSourceProvider;
    this.otherSourceProvider = otherSourceProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public ProfileRepository get() {
    return newInstance(authRepositoryProvider.get(), profileRemoteSourceProvider.get(), otherSourceProvider.get(), moshiProvider.get());
  }

  public static ProfileRepository_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<ProfileRemoteSource> profileRemoteSourceProvider,
      Provider<OtherSource> otherSourceProvider, Provider<Moshi> moshiProvider) {
    return new ProfileRepository_Factory(authRepositoryProvider, profileRemoteSourceProvider, otherSourceProvider, moshiProvider);
  }

  /**
   * Argument order follows the ProfileRepository constructor, and get() supplies values in this
   * same order.
   */
  public static ProfileRepository newInstance(AuthRepository authRepository,
      ProfileRemoteSource profileRemoteSource, OtherSource otherSource, Moshi moshi) {
    return new ProfileRepository(authRepository, profileRemoteSource, otherSource, moshi);
  }
}
