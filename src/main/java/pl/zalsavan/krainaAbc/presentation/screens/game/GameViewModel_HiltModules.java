/*
 * Registers GameViewModel with Hilt: BindsModule maps it as a ViewModel under its fully qualified
 * class name, and KeyModule adds the same name to the key set used to tell which view models Hilt
 * builds.
 */
package pl.zalsavan.krainaAbc.presentation.screens.game;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class GameViewModel_HiltModules {
  private GameViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("pl.zalsavan.krainaAbc.presentation.screens.game.GameViewModel")
    public abstract ViewModel binds(GameViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must match the @StringKey in BindsModule exactly.
      return "pl.zalsavan.krainaAbc.presentation.screens.game.GameViewModel";
    }
  }
}
