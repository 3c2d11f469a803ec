/*
 * Fills the LoginFactory field of a LoginActivity. injectMembers asks the held provider for a
 * value on every call. The login subcomponent instead calls the static injectFactory with a
 * factory it builds from its own module.
 */
package aero.tav.inspectapp.activities;

import aero.tav.inspectapp.factories.LoginFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginFactory> factoryProvider;

  public LoginActivity_MembersInjector(Provider<LoginFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<LoginFactory> factoryProvider) {
    return new LoginActivity_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectFactory(LoginActivity instance, LoginFactory factory) {
    instance.factory = factory;
  }
}
