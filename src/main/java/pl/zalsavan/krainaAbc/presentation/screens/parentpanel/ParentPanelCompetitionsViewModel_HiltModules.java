/*
 * Declares the Hilt bindings for ParentPanelCompetitionsViewModel. BindsModule adds the view model
 * to the ViewModel map under its fully qualified class name, and KeyModule adds that same name to
 * the key set. Hilt matches a requested class name against the set and then against the map.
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

public final class ParentPanelCompetitionsViewModel_HiltModules {
  private ParentPanelCompetitionsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("pl.zalsavan.krainaAbc.presentation.screens.parentpanel.ParentPanelCompetitionsViewModel")
    public abstract ViewModel binds(ParentPanelCompetitionsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "pl.zalsavan.krainaAbc.presentation.screens.parentpanel.ParentPanelCompetitionsViewModel";
    }
  }
}
