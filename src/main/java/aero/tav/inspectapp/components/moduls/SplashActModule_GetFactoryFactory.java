/*
 * Passes the given repo, validator and mapper to SplashActModule's inherited getFactory and
 * returns the LoginFactory it builds. A null result throws NullPointerException with the message
 * below.
 */
package aero.tav.inspectapp.components.moduls;

import aero.tav.inspectapp.factories.LoginFactory;
import aero.tav.inspectapp.tasks.DataMapper;
import aero.tav.inspectapp.tasks.Validator;
import aero.tav.inspectapp.tasks.repo.AuthRepo;

import dagger.internal.Preconditions;

public final class SplashActModule_GetFactoryFactory {

  public static LoginFactory getFactory(SplashActModule instance, AuthRepo mRepo, Validator mValidator, DataMapper mMapper) {
    return Preconditions.checkNotNull(
        instance.getFactory(mRepo, mValidator, mMapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
