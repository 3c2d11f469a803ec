/*
 * Supplies a DataMapper from MainActModule. get() forwards to the static getMapper, which throws
 * NullPointerException if the module returns null.
 */
package aero.tav.inspectapp.components.moduls;

import aero.tav.inspectapp.tasks.DataMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainActModule_GetMapperFactory implements Factory<DataMapper> {
  private final MainActModule module;

  public MainActModule_GetMapperFactory(MainActModule module) {
    this.module = module;
  }

  @Override
  public DataMapper get() {
    return getMapper(module);
  }

  public static MainActModule_GetMapperFactory create(MainActModule module) {
    return new MainActModule_GetMapperFactory(module);
  }

  public static DataMapper getMapper(MainActModule instance) {
    return Preconditions.checkNotNull(
        instance.getMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
