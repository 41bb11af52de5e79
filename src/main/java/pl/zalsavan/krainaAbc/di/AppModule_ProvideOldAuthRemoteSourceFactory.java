/*
 * Supplies OldAuthRemoteSource by passing a Retrofit from retrofitProvider to
 * AppModule.provideOldAuthRemoteSource. The lookup happens only inside get(), so the factory
 * itself holds no Retrofit.
 */
package pl.zalsavan.krainaAbc.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.zalsavan.krainaAbc.data.auth.source.OldAuthRemoteSource;

import retrofit2.Retrofit;

public final class AppModule_ProvideOldAuthRemoteSourceFactory implements Factory<OldAuthRemoteSource> {
  private final AppModule module;

  /**
   * This is typed as plain Retrofit, like the other Retrofit-consuming factories here. Which
   * Retrofit instance it receives depends on the component wiring, not on this class.
   */
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideOldAuthRemoteSourceFactory(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OldAuthRemoteSource get() {
    return provideOldAuthRemoteSource(module, retrofitProvider.get());
  }

  public static AppModule_ProvideOldAuthRemoteSourceFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideOldAuthRemoteSourceFactory(module, retrofitProvider);
  }

  public static OldAuthRemoteSource provideOldAuthRemoteSource(AppModule instance,
      Retrofit retrofit) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideOldAuthRemoteSource(retrofit));
  }
}
