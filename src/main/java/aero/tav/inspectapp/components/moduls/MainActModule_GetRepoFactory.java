/*
 * Calls getRepo, which MainActModule inherits from LoginActModule, with the given controller, and
 * throws NullPointerException with the message below if that call returns null.
 */
package aero.tav.inspectapp.components.moduls;

import aero.tav.inspectapp.tasks.controllers.LoginRestController;
import aero.tav.inspectapp.tasks.repo.AuthRepo;

import dagger.internal.Preconditions;

public final class MainActModule_GetRepoFactory {

  public static AuthRepo getRepo(MainActModule instance, LoginRestController mController) {
    return Preconditions.checkNotNull(
        instance.getRepo(mController), "Cannot return null from a non-@Nullable @Provides method");
  }
}
