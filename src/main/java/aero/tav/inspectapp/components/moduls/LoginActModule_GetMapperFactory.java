/*
 * Yields a DataMapper from LoginActModule. get() forwards to the static getMapper, which throws
 * NullPointerException if the module returns null.
 */
package aero.tav.inspectapp.components.moduls;

import aero.tav.inspectapp.tasks.DataMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginActModule_GetMapperFactory implements Factory<DataMapper> {
  private final LoginActModule module;

  public LoginActModule_GetMapperFactory(LoginActModule module) {
    this.module = module;
  }

  @Override
  public DataMapper get() {
    return getMapper(module);
  }

  public static LoginActModule_GetMapperFactory create(LoginActModule module) {
    return new LoginActModule_GetMapperFactory(module);
  }

  public static DataMapper getMapper(LoginActModule instance) {
    return Preconditions.checkNotNull(
        instance.getMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
