/*
 * Returns the LoginRestController from SplashActModule's inherited getController, and throws
 * NullPointerException with the message below if it is null.
 */
package aero.tav.inspectapp.components.moduls;

import aero.tav.inspectapp.tasks.controllers.LoginRestController;

import dagger.internal.Preconditions;

public final class SplashActModule_GetControllerFactory {

  public static LoginRestController getController(SplashActModule instance) {
    return Preconditions.checkNotNull(
        instance.getController(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
