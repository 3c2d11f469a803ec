/*
 * Supplies a Validator. get() delegates to the static getValidator, which invokes the module's
 * getValidator and converts a null return into a NullPointerException with a fixed message.
 */
package aero.tav.inspectapp.components.moduls;

import aero.tav.inspectapp.tasks.Validator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InspectDetailActModule_GetValidatorFactory implements Factory<Validator> {
  private final InspectDetailActModule module;

  public InspectDetailActModule_GetValidatorFactory(InspectDetailActModule module) {
    this.module = module;
  }

  @Override
  public Validator get() {
    return getValidator(module);
  }

  public static InspectDetailActModule_GetValidatorFactory create(InspectDetailActModule module) {
    return new InspectDetailActModule_GetValidatorFactory(module);
  }

  public static Validator getValidator(InspectDetailActModule instance) {
    return Preconditions.checkNotNull(
        instance.getValidator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
