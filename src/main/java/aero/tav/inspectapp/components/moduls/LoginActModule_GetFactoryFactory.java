/*
 * Builds a LoginFactory through LoginActModule. get() asks its three providers for an AuthRepo, a
 * Validator and a DataMapper, then passes them with the module to the static getFactory.
 * getFactory calls the module's getFactory and rejects null.
 */
package aero.tav.inspectapp.components.moduls;

import aero.tav.inspectapp.factories.LoginFactory;
import aero.tav.inspectapp.tasks.DataMapper;
import aero.tav.inspectapp.tasks.Validator;
import aero.tav.inspectapp.tasks.repo.AuthRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginActModule_GetFactoryFactory implements Factory<LoginFactory> {
  private final LoginActModule module;

  private final Provider<AuthRepo> iRepoProvider;

  private final Provider<Validator> iValidatorProvider;

  private final Provider<DataMapper> iMapperProvider;

  public LoginActModule_GetFactoryFactory(
      LoginActModule module,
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
    // Arguments are evaluated left to right, so the AuthRepo is requested before the validator and
    // the mapper. An exception from one provider skips the later ones.
    return getFactory(module, iRepoProvider.get(), iValidatorProvider.get(), iMapperProvider.get());
  }

  public static LoginActModule_GetFactoryFactory create(
      LoginActModule module,
      Provider<AuthRepo> iRepoProvider,
      Provider<Validator> iValidatorProvider,
      Provider<DataMapper> iMapperProvider) {
    return new LoginActModule_GetFactoryFactory(
        module, iRepoProvider, iValidatorProvider, iMapperProvider);
  }

  public static LoginFactory getFactory(
      LoginActModule instance, AuthRepo mRepo, Validator mValidator, DataMapper mMapper) {
    // Throws NullPointerException with this message when LoginActModule returns null.
    return Preconditions.checkNotNull(
        instance.getFactory(mRepo, mValidator, mMapper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
