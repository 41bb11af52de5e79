/*
 * Registers ProfilesViewModel for Hilt's ViewModel injection with two modules that share one key,
 * the class's fully qualified name. One module binds the view model into the keyed map, and the
 * other adds the key to the set Hilt checks.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProfilesViewModel_HiltModules {
  private ProfilesViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("pl.zalsavan.krainaAbc.presentation.screens.login.ProfilesViewModel")
    public abstract ViewModel binds(ProfilesViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Kept identical to the StringKey in BindsModule above.
      return "pl.zalsavan.krainaAbc.presentation.screens.login.ProfilesViewModel";
    }
  }
}
