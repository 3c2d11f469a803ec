/*
 * Stores a map from activity class to builder provider on a ComponentsHolder. DaggerAppComponent
 * calls injectBuilders directly with a map it builds each time, while injectMembers takes the map
 * from the held provider.
 */
package aero.tav.inspectapp.components;

import aero.tav.inspectapp.components.components.BaseComponentBuilder;

import dagger.MembersInjector;

import java.util.Map;

import javax.inject.Provider;

public final class ComponentsHolder_MembersInjector implements MembersInjector<ComponentsHolder> {
  private final Provider<Map<Class<?>, Provider<BaseComponentBuilder>>> buildersProvider;

  public ComponentsHolder_MembersInjector(
      Provider<Map<Class<?>, Provider<BaseComponentBuilder>>> buildersProvider) {
    this.buildersProvider = buildersProvider;
  }

  public static MembersInjector<ComponentsHolder> create(
      Provider<Map<Class<?>, Provider<BaseComponentBuilder>>> buildersProvider) {
    return new ComponentsHolder_MembersInjector(buildersProvider);
  }

  @Override
  public void injectMembers(ComponentsHolder instance) {
    injectBuilders(instance, buildersProvider.get());
  }

  public static void injectBuilders(ComponentsHolder instance,
      Map<Class<?>, Provider<BaseComponentBuilder>> builders) {
    // Replaces any map the holder already had, and stores the map by reference rather than copying
    // it.
    instance.builders = builders;
  }
}
