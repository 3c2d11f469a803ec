/*
 * Supplies a Validator from LoginActModule. get() delegates to the static getValidator, which
 * throws NullPointerException if the module returns null.
 */
package aero.tav.inspectapp.components.moduls;

import aero.tav.inspectapp.tasks.Validator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginActModule_GetValidatorFactory implements Factory<Validator> {
  private final LoginActModule module;

  public LoginActModule_GetValidatorFactory(LoginActModule module) {
    this.module = module;
  }

  @Override
  public Validator get() {
    return getValidator(module);
  }

  public static LoginActModule_GetValidatorFactory create(LoginActModule module) {
    return new LoginActModule_GetValidatorFactory(module);
  }

  public static Validator getValidator(LoginActModule instance) {
    return Preconditions.checkNotNull(
        instance.getValidator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
