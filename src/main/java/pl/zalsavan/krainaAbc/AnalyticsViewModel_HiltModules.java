/*
 * Registers AnalyticsViewModel with Hilt: BindsModule puts it into the ViewModel map under its
 * class-name key, and KeyModule adds the same key to the key set.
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
public final class AnalyticsViewModel_HiltModules {
  private AnalyticsViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key is the fully qualified class name and must stay equal to the string KeyModule
     * returns, since both sides are matched by it.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("pl.zalsavan.krainaAbc.AnalyticsViewModel")
    public abstract ViewModel binds(AnalyticsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes the class name to the key set; it is a plain constant, so it never returns null.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "pl.zalsavan.krainaAbc.AnalyticsViewModel";
    }
  }
}
