/*
 * Builds a LoginFactory through MainActModule. get() resolves an AuthRepo, a Validator and a
 * DataMapper from the stored providers and passes them, with the module, to the static getFactory.
 * getFactory calls the module and refuses a null result.
 */
package aero.tav.inspectapp.components.moduls;

import aero.tav.inspectapp.factories.LoginFactory;
import aero.tav.inspectapp.tasks.DataMapper;
import aero.tav.inspectapp.tasks.Validator;
import aero.tav.inspectapp.tasks.repo.AuthRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActModule_GetFactoryFactory implements Factory<LoginFactory> {
  private final MainActModule module;

  private final Provider<AuthRepo> iRepoProvider;

  private final Provider<Validator> iValidatorProvider;

  private final Provider<DataMapper> iMapperProvider;

  public MainActModule_GetFactoryFactory(
      MainActModule module,
      Provider<AuthRepo> iRepoProvider,
      Provider<Validator> iValidatorProvider,
      Provider<DataMapper> iMapperProvider) {
    this.module = module;
    this.iRepoProvider = iRepoProvider;
    this.iValidatorProvider = iValidatorProvider;
    this.iMapperProvider = iMapperProvider;
  }

  @Override
  public LoginFactory get() {
    // Arguments are evaluated left to right: the repository first, then the validator, then the
    // mapper. A provider that throws prevents the remaining ones from being called.
    return getFactory(module, iRepoProvider.get(), iValidatorProvider.get(), iMapperProvider.get());
  }

  public static MainActModule_GetFactoryFactory create(
      MainActModule module,
      Provider<AuthRepo> iRepoProvider,
      Provider<Validator> iValidatorProvider,
      Provider<DataMapper> iMapperProvider) {
    return new MainActModule_GetFactoryFactory(
        module, iRepoProvider, iValidatorProvider, iMapperProvider);
  }

  public static LoginFactory getFactory(
      MainActModule instance, AuthRepo mRepo, Validator mValidator, DataMapper mMapper) {
    // Raises NullPointerException when MainActModule's getFactory returns null.
    return Preconditions.checkNotNull(
        instance.getFactory(mRepo, mValidator, mMapper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
