/*
 * Registers ConsentViewModel with Hilt: BindsModule adds it to the ViewModel map under its
 * class-name key, and KeyModule puts the same key into the key set.
 */
package pl.zalsavan.krainaAbc;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Lookup table from keys to ViewModel providers.
 */
public final class ConsentViewModel_HiltModules {
  private ConsentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key is the fully qualified class name and has to stay identical to the string
     * KeyModule returns, as the two are matched on it.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("pl.zalsavan.krainaAbc.ConsentViewModel")
    public abstract ViewModel binds(ConsentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the class name to the key set; being a constant, it is never null.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "pl.zalsavan.krainaAbc.ConsentViewModel";
    }
  }
}
