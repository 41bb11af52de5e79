/*
 * Supplies OtherSource by passing a Retrofit from retrofitProvider to
 * AppModule.providesOtherSource. The Retrofit is looked up only when get() runs.
 */
package pl.zalsavan.krainaAbc.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.zalsavan.krainaAbc.data.profiles.source.OtherSource;

import retrofit2.Retrofit;

public final class AppModule_ProvidesOtherSourceFactory implements Factory<OtherSource> {
  private final AppModule module;

  /**
   * This is typed as plain Retrofit, so the instance it receives depends on the component wiring,
   * not on this class.
   */
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvidesOtherSourceFactory(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OtherSource get() {
    return providesOtherSource(module, retrofitProvider.get());
  }

  public static AppModule_ProvidesOtherSourceFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvidesOtherSourceFactory(module, retrofitProvider);
  }

  public static OtherSource providesOtherSource(AppModule instance, Retrofit retrofit) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesOtherSource(retrofit));
  }
}
