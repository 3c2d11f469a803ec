/*
 * Supplies AuthRepo. get() requests a LoginRestController from the stored provider and passes it,
 * with the module, to the static getRepo. getRepo calls LoginActModule and rejects a null result.
 */
package aero.tav.inspectapp.components.moduls;

import aero.tav.inspectapp.tasks.controllers.LoginRestController;
import aero.tav.inspectapp.tasks.repo.AuthRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginActModule_GetRepoFactory implements Factory<AuthRepo> {
  private final LoginActModule module;

  private final Provider<LoginRestController> iControllerProvider;

  public LoginActModule_GetRepoFactory(
      LoginActModule module, Provider<LoginRestController> iControllerProvider) {
    this.module = module;
    this.iControllerProvider = iControllerProvider;
  }

  @Override
  public AuthRepo get() {
    // The controller is requested anew on every get(), not cached by this factory.
    return getRepo(module, iControllerProvider.get());
  }

  public static LoginActModule_GetRepoFactory create(
      LoginActModule module, Provider<LoginRestController> iControllerProvider) {
    return new LoginActModule_GetRepoFactory(module, iControllerProvider);
  }

  public static AuthRepo getRepo(LoginActModule instance, LoginRestController mController) {
    return Preconditions.checkNotNull(
        instance.getRepo(mController), "Cannot return null from a non-@Nullable @Provides method");
  }
}
