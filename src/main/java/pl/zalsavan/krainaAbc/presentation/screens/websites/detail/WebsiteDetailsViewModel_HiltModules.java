/*
 * Registers WebsiteDetailsViewModel for Hilt's view-model lookup in two halves. BindsModule,
 * installed in ViewModelComponent, puts the view model into a map keyed by its fully qualified
 * class name. KeyModule, installed in ActivityRetainedComponent, adds the same name to a key set.
 * The two string literals must match exactly, because that name is what links the set entry to the
 * map entry.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.detail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WebsiteDetailsViewModel_HiltModules {
  private WebsiteDetailsViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds only re-exposes the existing WebsiteDetailsViewModel binding under the ViewModel type;
     * nothing is constructed here.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey(
        "pl.zalsavan.krainaAbc.presentation.screens.websites.detail.WebsiteDetailsViewModel"
    )
    public abstract ViewModel binds(WebsiteDetailsViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "pl.zalsavan.krainaAbc.presentation.screens.websites.detail.WebsiteDetailsViewModel";
    }
  }
}
