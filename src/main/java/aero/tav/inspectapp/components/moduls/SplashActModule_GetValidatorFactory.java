/*
 * Returns SplashActModule's inherited getValidator result, and throws NullPointerException with
 * the message below if that result is null.
 */
package aero.tav.inspectapp.components.moduls;

import aero.tav.inspectapp.tasks.Validator;

import dagger.internal.Preconditions;

public final class SplashActModule_GetValidatorFactory {

  public static Validator getValidator(SplashActModule instance) {
    return Preconditions.checkNotNull(
        instance.getValidator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
