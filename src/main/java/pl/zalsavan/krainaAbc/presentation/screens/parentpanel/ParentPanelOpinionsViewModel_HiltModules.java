/*
 * Registers ParentPanelOpinionsViewModel with Hilt's ViewModel support. The view model goes into
 * the map keyed by its fully qualified class name, and that key also goes into the key set Hilt
 * checks before using the map. Both strings therefore have to change together.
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

public final class ParentPanelOpinionsViewModel_HiltModules {
  private ParentPanelOpinionsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("pl.zalsavan.krainaAbc.presentation.screens.parentpanel.ParentPanelOpinionsViewModel")
    public abstract ViewModel binds(ParentPanelOpinionsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Mirrors the StringKey on the binding in BindsModule.
      return "pl.zalsavan.krainaAbc.presentation.screens.parentpanel.ParentPanelOpinionsViewModel";
    }
  }
}
