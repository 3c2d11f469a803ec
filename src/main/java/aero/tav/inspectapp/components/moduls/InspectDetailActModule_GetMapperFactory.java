/*
 * Yields a DataMapper. get() calls the static getMapper, which asks the module for a mapper and
 * throws NullPointerException when the result is null.
 */
package aero.tav.inspectapp.components.moduls;

import aero.tav.inspectapp.tasks.DataMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InspectDetailActModule_GetMapperFactory implements Factory<DataMapper> {
  private final InspectDetailActModule module;

  public InspectDetailActModule_GetMapperFactory(InspectDetailActModule module) {
    this.module = module;
  }

  @Override
  public DataMapper get() {
    return getMapper(module);
  }

  public static InspectDetailActModule_GetMapperFactory create(InspectDetailActModule module) {
    return new InspectDetailActModule_GetMapperFactory(module);
  }

  /**
   * Usable without a factory instance, given only the module.
   */
  public static DataMapper getMapper(InspectDetailActModule instance) {
    return Preconditions.checkNotNull(
        instance.getMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
