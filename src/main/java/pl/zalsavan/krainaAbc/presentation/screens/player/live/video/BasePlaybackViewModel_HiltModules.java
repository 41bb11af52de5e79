/*
 * Registers BasePlaybackViewModel with Hilt's view model lookup through two Dagger modules.
 * BindsModule puts the class into the ViewModel map under its fully qualified name, and KeyModule
 * adds the same name to the HiltViewModelMap key set. Both string literals spell that name, so
 * they change together with the class.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live.video;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BasePlaybackViewModel_HiltModules {
  /**
   * The private constructor means the outer class only groups the nested modules and is never
   * instantiated.
   */
  private BasePlaybackViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("pl.zalsavan.krainaAbc.presentation.screens.player.live.video.BasePlaybackViewModel")
    public abstract ViewModel binds(BasePlaybackViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "pl.zalsavan.krainaAbc.presentation.screens.player.live.video.BasePlaybackViewModel";
    }
  }
}
