package pl.zalsavan.krainaAbc.presentation.screens.game;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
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

    /**
     * The key must equal KeyModule's string, the fully qualified class name, so a rename or
     * package move changes both.
     */
    @Binds
    @IntoMap
    @StringKey("pl.zalsavan.krainaAbc.presentation.screens.game.ActivityTrackingViewModel")
    public abstract ViewModel binds(ActivityTrackingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "pl.zalsavan.krainaAbc.presentation.screens.game.ActivityTrackingViewModel";
    }
  }
}
