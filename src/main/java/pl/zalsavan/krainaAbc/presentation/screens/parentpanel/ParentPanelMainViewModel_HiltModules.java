/*
 * Lists ParentPanelMainViewModel in Hilt's ViewModel bindings. BindsModule maps its fully
 * qualified name to the injected instance, and KeyModule puts the same name into the key set.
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

public final class ParentPanelMainViewModel_HiltModules {
  private ParentPanelMainViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("pl.zalsavan.krainaAbc.presentation.screens.parentpanel.ParentPanelMainViewModel")
    public abstract ViewModel binds(ParentPanelMainViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "pl.zalsavan.krainaAbc.presentation.screens.parentpanel.ParentPanelMainViewModel";
    }
  }
}
