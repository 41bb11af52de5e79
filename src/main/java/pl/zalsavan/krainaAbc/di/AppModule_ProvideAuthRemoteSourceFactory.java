/*
 * Supplies AuthRemoteSource by taking a Retrofit from retrofitProvider and passing it to
 * AppModule.provideAuthRemoteSource. The Retrofit is looked up only when get() runs, so creating
 * the factory does not build one.
 */
package pl.zalsavan.krainaAbc.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.zalsavan.krainaAbc.data.auth.source.AuthRemoteSource;

import retrofit2.Retrofit;

public final class AppModule_ProvideAuthRemoteSourceFactory implements Factory<AuthRemoteSource> {
  private final AppModule module;

  /**
   * Three factories in this package return a plain Retrofit. Which one feeds this provider is
   * settled by the component wiring, not by this class.
   */
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideAuthRemoteSourceFactory(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthRemoteSource get() {
    return provideAuthRemoteSource(module, retrofitProvider.get());
  }

  public static AppModule_ProvideAuthRemoteSourceFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideAuthRemoteSourceFactory(module, retrofitProvider);
  }

  public static AuthRemoteSource provideAuthRemoteSource(AppModule instance, Retrofit retrofit) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthRemoteSource(retrofit));
  }
}
