/*
 * Ties FavsViewModel into Hilt: BindsModule binds it as a ViewModel in a map keyed by its fully
 * qualified class name, and KeyModule contributes the same name to the key set, so both entries
 * must use an identical string.
 */
package pl.zalsavan.krainaAbc.presentation.screens.favList;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FavsViewModel_HiltModules {
  private FavsViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("pl.zalsavan.krainaAbc.presentation.screens.favList.FavsViewModel")
    public abstract ViewModel binds(FavsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Matches the @StringKey above exactly; a different string would leave this key with no map
      // entry.
      return "pl.zalsavan.krainaAbc.presentation.screens.favList.FavsViewModel";
    }
  }
}
