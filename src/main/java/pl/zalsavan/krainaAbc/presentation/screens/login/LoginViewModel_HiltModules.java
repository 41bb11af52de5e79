/*
 * Makes LoginViewModel available to Hilt's ViewModel lookup. BindsModule maps the class-name
 * string to the injected instance, and KeyModule contributes the same string to the key set.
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

public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This abstract binding reuses LoginViewModel's own injection and exposes it as a ViewModel
     * map entry.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("pl.zalsavan.krainaAbc.presentation.screens.login.LoginViewModel")
    public abstract ViewModel binds(LoginViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "pl.zalsavan.krainaAbc.presentation.screens.login.LoginViewModel";
    }
  }
}
