/*
 * Sets a SplashActivity's LoginFactory field, with the same shape as the main and login injectors.
 * injectMembers pulls one value per call from the provider, and the static injectFactory does the
 * write.
 */
package aero.tav.inspectapp.activities;

import aero.tav.inspectapp.factories.LoginFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<LoginFactory> factoryProvider;

  public SplashActivity_MembersInjector(Provider<LoginFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<LoginFactory> factoryProvider) {
    return new SplashActivity_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectFactory(SplashActivity instance, LoginFactory factory) {
    instance.factory = factory;
  }
}
