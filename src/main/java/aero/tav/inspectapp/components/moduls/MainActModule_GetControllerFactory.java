/*
 * Yields a LoginRestController from MainActModule. get() delegates to the static getController,
 * which calls the module and raises NullPointerException with a fixed message if the result is
 * null.
 */
package aero.tav.inspectapp.components.moduls;

import aero.tav.inspectapp.tasks.controllers.LoginRestController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainActModule_GetControllerFactory implements Factory<LoginRestController> {
  private final MainActModule module;

  public MainActModule_GetControllerFactory(MainActModule module) {
    this.module = module;
  }

  @Override
  public LoginRestController get() {
    return getController(module);
  }

  public static MainActModule_GetControllerFactory create(MainActModule module) {
    return new MainActModule_GetControllerFactory(module);
  }

  public static LoginRestController getController(MainActModule instance) {
    return Preconditions.checkNotNull(
        instance.getController(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
