/*
 * Supplies Android Resources to Dagger. get() fetches a Context from ctxProvider and hands it to
 * AndroidResources.provideResources through the static helper. Callers that already hold a Context
 * can call that helper directly.
 */
package pl.zalsavan.krainaAbc.di;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidResources_ProvideResourcesFactory implements Factory<Resources> {
  private final AndroidResources module;

  private final Provider<Context> ctxProvider;

  public AndroidResources_ProvideResourcesFactory(AndroidResources module,
      Provider<Context> ctxProvider) {
    this.module = module;
    this.ctxProvider = ctxProvider;
  }

  @Override
  public Resources get() {
    return provideResources(module, ctxProvider.get());
  }

  public static AndroidResources_ProvideResourcesFactory create(AndroidResources module,
      Provider<Context> ctxProvider) {
    return new AndroidResources_ProvideResourcesFactory(module, ctxProvider);
  }

  public static Resources provideResources(AndroidResources instance, Context ctx) {
    // A null from the module method ends here in a NullPointerException rather than being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideResources(ctx));
  }
}
