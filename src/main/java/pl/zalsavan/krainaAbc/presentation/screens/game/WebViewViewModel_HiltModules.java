/*
 * Registers WebViewViewModel with Hilt through two modules: BindsModule binds it into the
 * ViewModel map keyed by its fully qualified class name, and KeyModule contributes that name to
 * the key set checked before the map is used.
 */
package pl.zalsavan.krainaAbc.presentation.screens.game;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WebViewViewModel_HiltModules {
  private WebViewViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("pl.zalsavan.krainaAbc.presentation.screens.game.WebViewViewModel")
    public abstract ViewModel binds(WebViewViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Kept identical to the @StringKey above so the key and the map entry line up.
      return "pl.zalsavan.krainaAbc.presentation.screens.game.WebViewViewModel";
    }
  }
}
