/*
 * Factory for LoginRestController taken from LoginActModule. get() calls the static getController,
 * which invokes the module and throws NullPointerException if it returns null. The module is the
 * only state held.
 */
package aero.tav.inspectapp.components.moduls;

import aero.tav.inspectapp.tasks.controllers.LoginRestController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginActModule_GetControllerFactory implements Factory<LoginRestController> {
  private final LoginActModule module;

  public LoginActModule_GetControllerFactory(LoginActModule module) {
    this.module = module;
  }

  @Override
  public LoginRestController get() {
    return getController(module);
  }

  public static LoginActModule_GetControllerFactory create(LoginActModule module) {
    return new LoginActModule_GetControllerFactory(module);
  }

  public static LoginRestController getController(LoginActModule instance) {
    return Preconditions.checkNotNull(
        instance.getController(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
