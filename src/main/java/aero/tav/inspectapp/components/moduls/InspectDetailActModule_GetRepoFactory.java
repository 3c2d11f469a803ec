/*
 * Supplies InspectRepo. get() asks the controller provider for an InspectRestController and hands
 * it, with the module, to the static getRepo. getRepo calls the module's getRepo and throws
 * NullPointerException on a null result.
 */
package aero.tav.inspectapp.components.moduls;

import aero.tav.inspectapp.tasks.controllers.InspectRestController;
import aero.tav.inspectapp.tasks.repo.InspectRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InspectDetailActModule_GetRepoFactory implements Factory<InspectRepo> {
  private final InspectDetailActModule module;

  private final Provider<InspectRestController> iControllerProvider;

  public InspectDetailActModule_GetRepoFactory(
      InspectDetailActModule module, Provider<InspectRestController> iControllerProvider) {
    this.module = module;
    this.iControllerProvider = iControllerProvider;
  }

  @Override
  public InspectRepo get() {
    // The controller is fetched on every call, so when its binding is unscoped each repository
    // receives a separate controller.
    return getRepo(module, iControllerProvider.get());
  }

  public static InspectDetailActModule_GetRepoFactory create(
      InspectDetailActModule module, Provider<InspectRestController> iControllerProvider) {
    return new InspectDetailActModule_GetRepoFactory(module, iControllerProvider);
  }

  public static InspectRepo getRepo(InspectDetailActModule instance, InspectRestController mController) {
    return Preconditions.checkNotNull(
        instance.getRepo(mController), "Cannot return null from a non-@Nullable @Provides method");
  }
}
