/*
 * Fills the factory field of an InspectionDetailActivity. injectMembers takes a value from the
 * held provider on each call and passes it to the static injectFactory. DaggerAppComponent skips
 * that path and calls injectFactory directly with a factory it assembles itself.
 */
package aero.tav.inspectapp.activities;

import aero.tav.inspectapp.factories.InspectFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InspectionDetailActivity_MembersInjector implements MembersInjector<InspectionDetailActivity> {
  private final Provider<InspectFactory> factoryProvider;

  public InspectionDetailActivity_MembersInjector(Provider<InspectFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<InspectionDetailActivity> create(
      Provider<InspectFactory> factoryProvider) {
    return new InspectionDetailActivity_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(InspectionDetailActivity instance) {
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectFactory(InspectionDetailActivity instance, InspectFactory factory) {
    // Plain field write with no null check, so a null factory is stored as given.
    instance.factory = factory;
  }
}
