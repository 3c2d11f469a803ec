/*
 * Sets a MainActivity's LoginFactory field in one of two ways. injectMembers takes the value from
 * the stored provider. The main subcomponent calls the static injectFactory with a factory built
 * elsewhere. Null is stored without a check.
 */
package aero.tav.inspectapp.activities;

import aero.tav.inspectapp.factories.LoginFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<LoginFactory> factoryProvider;

  public MainActivity_MembersInjector(Provider<LoginFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<LoginFactory> factoryProvider) {
    return new MainActivity_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectFactory(MainActivity instance, LoginFactory factory) {
    instance.factory = factory;
  }
}
