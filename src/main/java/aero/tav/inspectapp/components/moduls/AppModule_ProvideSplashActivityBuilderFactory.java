/*
 * Produces the map entry keyed by SplashActivity. Each get() obtains a SplashActComponent builder
 * from the provider and routes it through the static provideSplashActivityBuilder, which calls
 * AppModule and throws NullPointerException on a null result.
 */
package aero.tav.inspectapp.components.moduls;

import aero.tav.inspectapp.components.components.BaseComponentBuilder;
import aero.tav.inspectapp.components.components.SplashActComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSplashActivityBuilderFactory
    implements Factory<BaseComponentBuilder> {
  private final AppModule module;

  private final Provider<SplashActComponent.Builder> builderProvider;

  /**
   * Only stores its arguments; neither the module nor the provider is used until get() is called.
   */
  public AppModule_ProvideSplashActivityBuilderFactory(
      AppModule module, Provider<SplashActComponent.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public BaseComponentBuilder get() {
    return provideSplashActivityBuilder(module, builderProvider.get());
  }

  public static AppModule_ProvideSplashActivityBuilderFactory create(
      AppModule module, Provider<SplashActComponent.Builder> builderProvider) {
    return new AppModule_ProvideSplashActivityBuilderFactory(module, builderProvider);
  }

  public static BaseComponentBuilder provideSplashActivityBuilder(
      AppModule instance,
      SplashActComponent.Builder builder) {
    return Preconditions.checkNotNull(
        instance.provideSplashActivityBuilder(builder),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
