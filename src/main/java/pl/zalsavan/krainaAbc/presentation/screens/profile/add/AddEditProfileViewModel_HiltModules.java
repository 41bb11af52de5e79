/*
 * Two Dagger modules enter AddEditProfileViewModel into Hilt's view model lookup. BindsModule
 * binds the concrete class as a ViewModel in a map keyed by its fully qualified name, and
 * KeyModule adds that name to the HiltViewModelMap key set. Moving or renaming the class means
 * editing both literals together.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AddEditProfileViewModel_HiltModules {
  /**
   * Private, so the outer class, which only groups the modules, cannot be instantiated.
   */
  private AddEditProfileViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("pl.zalsavan.krainaAbc.presentation.screens.profile.add.AddEditProfileViewModel")
    public abstract ViewModel binds(AddEditProfileViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "pl.zalsavan.krainaAbc.presentation.screens.profile.add.AddEditProfileViewModel";
    }
  }
}
