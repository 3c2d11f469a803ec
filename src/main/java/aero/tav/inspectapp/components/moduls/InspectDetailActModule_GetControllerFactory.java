/*
 * Factory for the inspection REST controller. get() forwards to the static getController, which
 * calls the module's getController and throws NullPointerException if it returns null. It needs
 * only the module, because the provide method takes no arguments.
 */
package aero.tav.inspectapp.components.moduls;

import aero.tav.inspectapp.tasks.controllers.InspectRestController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InspectDetailActModule_GetControllerFactory
    implements Factory<InspectRestController> {
  private final InspectDetailActModule module;

  public InspectDetailActModule_GetControllerFactory(InspectDetailActModule module) {
    this.module = module;
  }

  @Override
  public InspectRestController get() {
    return getController(module);
  }

  public static InspectDetailActModule_GetControllerFactory create(InspectDetailActModule module) {
    return new InspectDetailActModule_GetControllerFactory(module);
  }

  public static InspectRestController getController(InspectDetailActModule instance) {
    return Preconditions.checkNotNull(
        instance.getController(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
