/*
 * Registers ActivityTrackingViewModel for Hilt injection: BindsModule places it in the ViewModel
 * map under its fully qualified class name and KeyModule adds that name to the key set, letting
 * Hilt's view model factory recognise and build it.
 */
package pl.zalsavan.krainaAbc.presentation.screens.game;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ActivityTrackingViewModel_HiltModules {
  private ActivityTrackingViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("pl.zalsavan.krainaAbc.presentation.screens.game.ActivityTrackingViewModel")
    public abstract ViewModel binds(ActivityTrackingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Has to equal the @StringKey value in BindsModule character for character.
      return "pl.zalsavan.krainaAbc.presentation.screens.game.ActivityTrackingViewModel";
    }
  }
}
