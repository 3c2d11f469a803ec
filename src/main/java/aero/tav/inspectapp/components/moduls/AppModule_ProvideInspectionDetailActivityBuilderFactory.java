/*
 * Factory for the map entry used by the inspection detail activity. get() takes an
 * InspectDetailActComponent builder from the stored provider and passes it, with the module, to
 * the static helper. The helper calls AppModule and rejects a null result. The static create and
 * helper methods let callers either keep a reusable factory or invoke the module directly.
 */
package aero.tav.inspectapp.components.moduls;

import aero.tav.inspectapp.components.components.BaseComponentBuilder;
import aero.tav.inspectapp.components.components.InspectDetailActComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideInspectionDetailActivityBuilderFactory
    implements Factory<BaseComponentBuilder> {
  private final AppModule module;

  private final Provider<InspectDetailActComponent.Builder> builderProvider;

  public AppModule_ProvideInspectionDetailActivityBuilderFactory(
      AppModule module, Provider<InspectDetailActComponent.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public BaseComponentBuilder get() {
    return provideInspectionDetailActivityBuilder(module, builderProvider.get());
  }

  public static AppModule_ProvideInspectionDetailActivityBuilderFactory create(
      AppModule module, Provider<InspectDetailActComponent.Builder> builderProvider) {
    return new AppModule_ProvideInspectionDetailActivityBuilderFactory(module, builderProvider);
  }

  public static BaseComponentBuilder provideInspectionDetailActivityBuilder(
      AppModule instance, InspectDetailActComponent.Builder builder) {
    // Throws NullPointerException with this message when the module returns null, because the
    // binding is not marked Nullable.
    return Preconditions.checkNotNull(
        instance.provideInspectionDetailActivityBuilder(builder),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
