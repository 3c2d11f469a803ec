package aero.tav.inspectapp.components.moduls;

import aero.tav.inspectapp.components.components.BaseComponentBuilder;
import aero.tav.inspectapp.components.components.LoginActComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the builder map entry keyed by LoginActivity, using LoginActComponent's builder despite
 * the method's name.
 */
public final class AppModule_ProvideTimelineOfflineFragmentBuilderFactory
    implements Factory<BaseComponentBuilder> {
  private final AppModule module;

  private final Provider<LoginActComponent.Builder> builderProvider;

  public AppModule_ProvideTimelineOfflineFragmentBuilderFactory(
      AppModule module, Provider<LoginActComponent.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public BaseComponentBuilder get() {
    // The builder is taken from the provider only when get() is called, never at construction.
    return provideTimelineOfflineFragmentBuilder(module, builderProvider.get());
  }

  public static AppModule_ProvideTimelineOfflineFragmentBuilderFactory create(
      AppModule module, Provider<LoginActComponent.Builder> builderProvider) {
    return new AppModule_ProvideTimelineOfflineFragmentBuilderFactory(module, builderProvider);
  }

  public static BaseComponentBuilder provideTimelineOfflineFragmentBuilder(
      AppModule instance,
      LoginActComponent.Builder builder) {
    // If the module method returns null, this throws NullPointerException instead of putting null
    // into the map.
    return Preconditions.checkNotNull(
        instance.provideTimelineOfflineFragmentBuilder(builder),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
