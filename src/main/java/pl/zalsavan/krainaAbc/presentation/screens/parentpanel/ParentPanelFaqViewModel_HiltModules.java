/*
 * Hooks ParentPanelFaqViewModel into Hilt's ViewModel creation. The abstract binding stores the
 * view model in the ViewModel map under its fully qualified name, and the provider method
 * contributes that same name to the key set.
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

public final class ParentPanelFaqViewModel_HiltModules {
  private ParentPanelFaqViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("pl.zalsavan.krainaAbc.presentation.screens.parentpanel.ParentPanelFaqViewModel")
    public abstract ViewModel binds(ParentPanelFaqViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // If this value differs from the StringKey above, the set entry and the map entry no longer
      // refer to the same key.
      return "pl.zalsavan.krainaAbc.presentation.screens.parentpanel.ParentPanelFaqViewModel";
    }
  }
}
