/*
 * Adds ParentPanelSettingsViewModel to Hilt's ViewModel bindings. BindsModule keys the injected
 * instance by its fully qualified name in the ViewModel map, and KeyModule adds the same name to
 * the key set, so a requested class is found first in the set and then in the map.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ParentPanelSettingsViewModel_HiltModules {
  private ParentPanelSettingsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("pl.zalsavan.krainaAbc.presentation.screens.parentpanel.ParentPanelSettingsViewModel")
    public abstract ViewModel binds(ParentPanelSettingsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Has to stay equal to the StringKey on the binding above.
      return "pl.zalsavan.krainaAbc.presentation.screens.parentpanel.ParentPanelSettingsViewModel";
    }
  }
}
