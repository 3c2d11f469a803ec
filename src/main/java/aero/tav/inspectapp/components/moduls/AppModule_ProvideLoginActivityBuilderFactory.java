/*
 * get() fetches a LoginActComponent builder from its provider on every call. It hands that
 * builder, together with the stored AppModule, to the static provideLoginActivityBuilder. That
 * helper delegates to the module and turns a null return into a NullPointerException, so null
 * never becomes a map value.
 */
package aero.tav.inspectapp.components.moduls;

import aero.tav.inspectapp.components.components.BaseComponentBuilder;
import aero.tav.inspectapp.components.components.LoginActComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the builder map entry keyed by LoginActivity, using LoginActComponent's builder.
 */
public final class AppModule_ProvideLoginActivityBuilderFactory
    implements Factory<BaseComponentBuilder> {
  private final AppModule module;

  private final Provider<LoginActComponent.Builder> builderProvider;

  public AppModule_ProvideLoginActivityBuilderFactory(
      AppModule module, Provider<LoginActComponent.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public BaseComponentBuilder get() {
    // The provider is asked on each call rather than once in the constructor, so each lookup gets
    // whatever builder the provider returns at that moment.
    return provideLoginActivityBuilder(module, builderProvider.get());
  }

  public static AppModule_ProvideLoginActivityBuilderFactory create(
      AppModule module, Provider<LoginActComponent.Builder> builderProvider) {
    return new AppModule_ProvideLoginActivityBuilderFactory(module, builderProvider);
  }

  public static BaseComponentBuilder provideLoginActivityBuilder(
      AppModule instance,
      LoginActComponent.Builder builder) {
    return Preconditions.checkNotNull(
        instance.provideLoginActivityBuilder(builder),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
