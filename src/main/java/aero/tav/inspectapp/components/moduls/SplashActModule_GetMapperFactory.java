/*
 * Returns SplashActModule's inherited getMapper result, and throws NullPointerException with the
 * message below if that result is null.
 */
package aero.tav.inspectapp.components.moduls;

import aero.tav.inspectapp.tasks.DataMapper;

import dagger.internal.Preconditions;

public final class SplashActModule_GetMapperFactory {

  public static DataMapper getMapper(SplashActModule instance) {
    return Preconditions.checkNotNull(
        instance.getMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
