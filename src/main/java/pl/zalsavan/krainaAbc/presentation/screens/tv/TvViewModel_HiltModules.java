/*
 * Gives Hilt the two entries for TvViewModel. BindsModule binds the class as a ViewModel in the
 * map keyed by its fully qualified name, and KeyModule puts that name into the HiltViewModelMap
 * key set. The two literals are the same name and change together with the class.
 */
package pl.zalsavan.krainaAbc.presentation.screens.tv;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TvViewModel_HiltModules {
  private TvViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("pl.zalsavan.krainaAbc.presentation.screens.tv.TvViewModel")
    public abstract ViewModel binds(TvViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "pl.zalsavan.krainaAbc.presentation.screens.tv.TvViewModel";
    }
  }
}
