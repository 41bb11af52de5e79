/*
 * Wraps KeyModule.provide as a Factory of String. Both get and the static provide return the key
 * after Preconditions.checkNotNullFromProvides rejects a null. create returns a single instance
 * that InstanceHolder builds when it is first used.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddEditProfileViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AddEditProfileViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AddEditProfileViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AddEditProfileViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddEditProfileViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
