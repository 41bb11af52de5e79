/*
 * Registers WebsiteListViewModel with Hilt in two parts. BindsModule, in ViewModelComponent, maps
 * the class name to the view model. KeyModule, in ActivityRetainedComponent, adds that same name
 * to the key set. The two string literals must stay identical for the key to match its map entry.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.list;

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

public final class WebsiteListViewModel_HiltModules {
  private WebsiteListViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The binding re-exposes the existing WebsiteListViewModel binding as a ViewModel under the
     * string key, without creating anything itself.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("pl.zalsavan.krainaAbc.presentation.screens.websites.list.WebsiteListViewModel")
    public abstract ViewModel binds(WebsiteListViewModel vm);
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
      return "pl.zalsavan.krainaAbc.presentation.screens.websites.list.WebsiteListViewModel";
    }
  }
}
