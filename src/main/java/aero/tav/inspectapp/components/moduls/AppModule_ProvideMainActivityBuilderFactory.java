/*
 * Supplies the map entry keyed by MainActivity. get() pulls a MainActComponent builder from the
 * stored provider and passes it to the static helper. The helper invokes AppModule's
 * provideMainActivityBuilder and fails with NullPointerException if that returns null. create()
 * only stores the module and provider; no builder is requested until get() runs.
 */
package aero.tav.inspectapp.components.moduls;

import aero.tav.inspectapp.components.components.BaseComponentBuilder;
import aero.tav.inspectapp.components.components.MainActComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideMainActivityBuilderFactory
    implements Factory<BaseComponentBuilder> {
  private final AppModule module;

  private final Provider<MainActComponent.Builder> builderProvider;

  public AppModule_ProvideMainActivityBuilderFactory(
      AppModule module, Provider<MainActComponent.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public BaseComponentBuilder get() {
    return provideMainActivityBuilder(module, builderProvider.get());
  }

  public static AppModule_ProvideMainActivityBuilderFactory create(
      AppModule module, Provider<MainActComponent.Builder> builderProvider) {
    return new AppModule_ProvideMainActivityBuilderFactory(module, builderProvider);
  }

  /**
   * Static, so callers can reach the module without a factory instance.
   */
  public static BaseComponentBuilder provideMainActivityBuilder(
      AppModule instance,
      MainActComponent.Builder builder) {
    return Preconditions.checkNotNull(
        instance.provideMainActivityBuilder(builder),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
