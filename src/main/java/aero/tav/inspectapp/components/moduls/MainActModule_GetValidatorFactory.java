/*
 * Returns MainActModule's inherited getValidator result, and throws NullPointerException with the
 * message below when that result is null.
 */
package aero.tav.inspectapp.components.moduls;

import aero.tav.inspectapp.tasks.Validator;

import dagger.internal.Preconditions;

public final class MainActModule_GetValidatorFactory {

  public static Validator getValidator(MainActModule instance) {
    return Preconditions.checkNotNull(
        instance.getValidator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
