/*
 * Supplies ProfileRemoteSource by passing a Retrofit from retrofitProvider to
 * AppModule.provideProfileRemoteSource. The Retrofit is fetched at get() time, so each call can
 * yield a new source.
 */
package pl.zalsavan.krainaAbc.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.zalsavan.krainaAbc.data.profiles.source.ProfileRemoteSource;

import retrofit2.Retrofit;

public final class AppModule_ProvideProfileRemoteSourceFactory implements Factory<ProfileRemoteSource> {
  private final AppModule module;

  /**
   * This is plain Retrofit. Which of the package's Retrofit factories fills it is decided by the
   * component wiring outside this class.
   */
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideProfileRemoteSourceFactory(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProfileRemoteSource get() {
    return provideProfileRemoteSource(module, retrofitProvider.get());
  }

  public static AppModule_ProvideProfileRemoteSourceFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideProfileRemoteSourceFactory(module, retrofitProvider);
  }

  public static ProfileRemoteSource provideProfileRemoteSource(AppModule instance,
      Retrofit retrofit) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideProfileRemoteSource(retrofit));
  }
}
