/*
 * Builds an InspectFactory for the inspection detail graph. get() resolves three dependencies from
 * their providers and passes them, with the module, to the static getFactory. getFactory calls the
 * module and rejects a null result. The providers are stored rather than their values, so each
 * get() asks for the dependencies again.
 */
package aero.tav.inspectapp.components.moduls;

import aero.tav.inspectapp.factories.InspectFactory;
import aero.tav.inspectapp.tasks.DataMapper;
import aero.tav.inspectapp.tasks.Validator;
import aero.tav.inspectapp.tasks.repo.InspectRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InspectDetailActModule_GetFactoryFactory implements Factory<InspectFactory> {
  private final InspectDetailActModule module;

  private final Provider<InspectRepo> iRepoProvider;

  private final Provider<Validator> iValidatorProvider;

  private final Provider<DataMapper> iMapperProvider;

  public InspectDetailActModule_GetFactoryFactory(
      InspectDetailActModule module,
      Provider<InspectRepo> iRepoProvider,
      Provider<Validator> iValidatorProvider,
      Provider<DataMapper> iMapperProvider) {
    this.module = module;
    this.iRepoProvider = iRepoProvider;
    this.iValidatorProvider = iValidatorProvider;
    this.iMapperProvider = iMapperProvider;
  }

  @Override
  public InspectFactory get() {
    // Java evaluates arguments left to right, so the repository is requested first, then the
    // validator, then the mapper. If an earlier provider throws, the later ones are never asked.
    return getFactory(module, iRepoProvider.get(), iValidatorProvider.get(), iMapperProvider.get());
  }

  public static InspectDetailActModule_GetFactoryFactory create(
      InspectDetailActModule module,
      Provider<InspectRepo> iRepoProvider,
      Provider<Validator> iValidatorProvider,
      Provider<DataMapper> iMapperProvider) {
    return new InspectDetailActModule_GetFactoryFactory(
        module, iRepoProvider, iValidatorProvider, iMapperProvider);
  }

  public static InspectFactory getFactory(
      InspectDetailActModule instance,
      InspectRepo mRepo,
      Validator mValidator,
      DataMapper mMapper) {
    // Fails with NullPointerException carrying this message if the module's getFactory returns
    // null.
    return Preconditions.checkNotNull(
        instance.getFactory(mRepo, mValidator, mMapper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
