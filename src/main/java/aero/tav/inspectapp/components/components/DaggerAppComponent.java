/*
 * Implements AppComponent with explicit providers. The builder takes one required AppModule. For
 * each of four activities, initialize creates a provider of new subcomponent builders and wraps it
 * with an AppModule factory into a BaseComponentBuilder provider. injectComponentsHolder stores
 * these four in a class-keyed map on the holder. A caller looks up its activity class, gets a
 * builder, may set a module, builds, and calls inject. The subcomponent then obtains a controller,
 * repo, validator, mapper and factory from its module and writes the factory into the activity.
 */
package aero.tav.inspectapp.components.components;

import aero.tav.inspectapp.activities.InspectionDetailActivity;
import aero.tav.inspectapp.activities.InspectionDetailActivity_MembersInjector;
import aero.tav.inspectapp.activities.LoginActivity;
import aero.tav.inspectapp.activities.LoginActivity_MembersInjector;
import aero.tav.inspectapp.activities.MainActivity;
import aero.tav.inspectapp.activities.MainActivity_MembersInjector;
import aero.tav.inspectapp.activities.SplashActivity;
import aero.tav.inspectapp.activities.SplashActivity_MembersInjector;
import aero.tav.inspectapp.components.ComponentsHolder;
import aero.tav.inspectapp.components.ComponentsHolder_MembersInjector;
import aero.tav.inspectapp.components.moduls.AppModule;
import aero.tav.inspectapp.components.moduls.AppModule_ProvideInspectionDetailActivityBuilderFactory;
import aero.tav.inspectapp.components.moduls.AppModule_ProvideLoginActivityBuilderFactory;
import aero.tav.inspectapp.components.moduls.AppModule_ProvideMainActivityBuilderFactory;
import aero.tav.inspectapp.components.moduls.AppModule_ProvideSplashActivityBuilderFactory;
import aero.tav.inspectapp.components.moduls.InspectDetailActModule;
import aero.tav.inspectapp.components.moduls.InspectDetailActModule_GetControllerFactory;
import aero.tav.inspectapp.components.moduls.InspectDetailActModule_GetFactoryFactory;
import aero.tav.inspectapp.components.moduls.InspectDetailActModule_GetMapperFactory;
import aero.tav.inspectapp.components.moduls.InspectDetailActModule_GetRepoFactory;
import aero.tav.inspectapp.components.moduls.InspectDetailActModule_GetValidatorFactory;
import aero.tav.inspectapp.components.moduls.LoginActModule;
import aero.tav.inspectapp.components.moduls.LoginActModule_GetControllerFactory;
import aero.tav.inspectapp.components.moduls.LoginActModule_GetFactoryFactory;
import aero.tav.inspectapp.components.moduls.LoginActModule_GetMapperFactory;
import aero.tav.inspectapp.components.moduls.LoginActModule_GetRepoFactory;
import aero.tav.inspectapp.components.moduls.LoginActModule_GetValidatorFactory;
import aero.tav.inspectapp.components.moduls.MainActModule;
import aero.tav.inspectapp.components.moduls.MainActModule_GetControllerFactory;
import aero.tav.inspectapp.components.moduls.MainActModule_GetFactoryFactory;
import aero.tav.inspectapp.components.moduls.MainActModule_GetMapperFactory;
import aero.tav.inspectapp.components.moduls.MainActModule_GetRepoFactory;
import aero.tav.inspectapp.components.moduls.MainActModule_GetValidatorFactory;
import aero.tav.inspectapp.components.moduls.SplashActModule;
import aero.tav.inspectapp.components.moduls.SplashActModule_GetControllerFactory;
import aero.tav.inspectapp.components.moduls.SplashActModule_GetFactoryFactory;
import aero.tav.inspectapp.components.moduls.SplashActModule_GetMapperFactory;
import aero.tav.inspectapp.components.moduls.SplashActModule_GetRepoFactory;
import aero.tav.inspectapp.components.moduls.SplashActModule_GetValidatorFactory;
import aero.tav.inspectapp.factories.InspectFactory;
import aero.tav.inspectapp.factories.LoginFactory;
import aero.tav.inspectapp.tasks.repo.AuthRepo;
import aero.tav.inspectapp.tasks.repo.InspectRepo;

import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Gives a new LoginActComponentBuilder on each get, and serves as the input to the AppModule
   * factory set up in initialize.
   */
  private Provider<LoginActComponent.Builder> loginActComponentBuilderProvider;

  /**
   * Wraps the login builder provider through AppModule so it has the BaseComponentBuilder type the
   * map requires. The splash, detail and main field pairs below follow the same pattern.
   */
  private Provider<BaseComponentBuilder> provideLoginActivityBuilderProvider;

  private Provider<SplashActComponent.Builder> splashActComponentBuilderProvider;

  private Provider<BaseComponentBuilder> provideSplashActivityBuilderProvider;

  private Provider<InspectDetailActComponent.Builder> inspectDetailActComponentBuilderProvider;

  private Provider<BaseComponentBuilder> provideInspectionDetailActivityBuilderProvider;

  private Provider<MainActComponent.Builder> mainActComponentBuilderProvider;

  private Provider<BaseComponentBuilder> provideMainActivityBuilderProvider;

  /**
   * Private, so an instance comes only from Builder.build after appModule has been checked. All
   * eight provider fields are set before the constructor returns.
   */
  private DaggerAppComponent(AppModule appModule) {

    initialize(appModule);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new four-entry map on every call. LoginActivity maps to
   * provideLoginActivityBuilderProvider, which wraps the login builder provider. A class with no
   * entry here gets null from a lookup.
   */
  private Map<Class<?>, Provider<BaseComponentBuilder>>
      getMapOfClassOfAndProviderOfBaseComponentBuilder() {
    // The capacity 4 matches the four put calls. This method only reads the provider fields, so a
    // new activity needs both a put here and its two provider fields set in initialize.
    return MapBuilder
        .<Class<?>, Provider<BaseComponentBuilder>>newMapBuilder(4)
        .put(LoginActivity.class, provideLoginActivityBuilderProvider)
        .put(SplashActivity.class, provideSplashActivityBuilderProvider)
        .put(InspectionDetailActivity.class, provideInspectionDetailActivityBuilderProvider)
        .put(MainActivity.class, provideMainActivityBuilderProvider)
        .build();
  }

  /**
   * Called once from the constructor. Within each pair the builder provider is assigned first,
   * because the AppModule factory's create receives that field's current value. Swapping the two
   * lines would pass null.
   */
  private void initialize(final AppModule appModule) {
    // The builder classes are inner classes and need this component as their enclosing instance,
    // which the anonymous provider supplies. Every get returns a distinct builder, so a module set
    // on one builder never affects another.
    this.loginActComponentBuilderProvider = new Provider<LoginActComponent.Builder>() {
      @Override
      public LoginActComponent.Builder get() {
        return new LoginActComponentBuilder();
      }
    };
    this.provideLoginActivityBuilderProvider = AppModule_ProvideLoginActivityBuilderFactory
        .create(appModule, loginActComponentBuilderProvider);
    this.splashActComponentBuilderProvider = new Provider<SplashActComponent.Builder>() {
      @Override
      public SplashActComponent.Builder get() {
        return new SplashActComponentBuilder();
      }
    };
    this.provideSplashActivityBuilderProvider = AppModule_ProvideSplashActivityBuilderFactory
        .create(appModule, splashActComponentBuilderProvider);
    this.inspectDetailActComponentBuilderProvider = new Provider<InspectDetailActComponent.Builder>() {
      @Override
      public InspectDetailActComponent.Builder get() {
        return new InspectDetailActComponentBuilder();
      }
    };
    this.provideInspectionDetailActivityBuilderProvider = AppModule_ProvideInspectionDetailActivityBuilderFactory
        .create(appModule, inspectDetailActComponentBuilderProvider);
    this.mainActComponentBuilderProvider = new Provider<MainActComponent.Builder>() {
      @Override
      public MainActComponent.Builder get() {
        return new MainActComponentBuilder();
      }
    };
    this.provideMainActivityBuilderProvider = AppModule_ProvideMainActivityBuilderFactory
        .create(appModule, mainActComponentBuilderProvider);
  }

  @Override
  public void injectComponentsHolder(ComponentsHolder componentsHolder) {
    // Public entry point; the helper's returned instance is discarded here.
    injectComponentsHolder2(componentsHolder);
  }

  private ComponentsHolder injectComponentsHolder2(ComponentsHolder instance) {
    // A new map is built on every call, so two holders receive separate map objects that still
    // share this component's provider fields.
    ComponentsHolder_MembersInjector.injectBuilders(
        instance, getMapOfClassOfAndProviderOfBaseComponentBuilder());
    return instance;
  }

  /**
   * Creates the component: call appModule, then build.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // A null module is rejected here, at the call, rather than later at build.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      // Throws if appModule was never set. Unlike the subcomponent builders, this builder has no
      // default module.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(appModule);
    }
  }

  /**
   * Builder handed out by the login provider; the module is optional.
   */
  private final class LoginActComponentBuilder implements LoginActComponent.Builder {
    private LoginActModule loginActModule;

    @Override
    public LoginActComponentBuilder module(LoginActModule module) {
      this.loginActModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public LoginActComponent build() {
      // Without a prior module call, a default LoginActModule is created and stored in the field.
      // Calling build again on the same builder reuses that module and yields a new component over
      // it.
      if (loginActModule == null) {
        this.loginActModule = new LoginActModule();
      }
      return new LoginActComponentImpl(loginActModule);
    }
  }

  /**
   * Same rules as the login builder: a null module is rejected, and a missing one is replaced by a
   * default SplashActModule.
   */
  private final class SplashActComponentBuilder implements SplashActComponent.Builder {
    private SplashActModule splashActModule;

    @Override
    public SplashActComponentBuilder module(SplashActModule module) {
      this.splashActModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public SplashActComponent build() {
      if (splashActModule == null) {
        this.splashActModule = new SplashActModule();
      }
      return new SplashActComponentImpl(splashActModule);
    }
  }

  /**
   * Same rules, with InspectDetailActModule as the default.
   */
  private final class InspectDetailActComponentBuilder
      implements InspectDetailActComponent.Builder {
    private InspectDetailActModule inspectDetailActModule;

    @Override
    public InspectDetailActComponentBuilder module(InspectDetailActModule module) {
      this.inspectDetailActModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public InspectDetailActComponent build() {
      if (inspectDetailActModule == null) {
        this.inspectDetailActModule = new InspectDetailActModule();
      }
      return new InspectDetailActComponentImpl(inspectDetailActModule);
    }
  }

  /**
   * Same rules, with MainActModule as the default.
   */
  private final class MainActComponentBuilder implements MainActComponent.Builder {
    private MainActModule mainActModule;

    @Override
    public MainActComponentBuilder module(MainActModule module) {
      this.mainActModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public MainActComponent build() {
      if (mainActModule == null) {
        this.mainActModule = new MainActModule();
      }
      return new MainActComponentImpl(mainActModule);
    }
  }

  /**
   * Holds one module and keeps no built objects, so every inject call rebuilds the whole chain
   * from that module.
   */
  private final class LoginActComponentImpl implements LoginActComponent {
    private final LoginActModule loginActModule;

    private LoginActComponentImpl(LoginActModule loginActModule) {

      this.loginActModule = loginActModule;

    }

    /**
     * Asks the module for a controller and passes it to getRepo. Each call goes back to the
     * module, which decides whether new objects result.
     */
    private AuthRepo getAuthRepo() {
      return LoginActModule_GetRepoFactory.getRepo(loginActModule,
          LoginActModule_GetControllerFactory.getController(loginActModule));
    }

    /**
     * The repo, validator and mapper all come from the same module instance. A different module
     * passed to the builder therefore changes every part of the factory.
     */
    private LoginFactory getLoginFactory() {
      return LoginActModule_GetFactoryFactory.getFactory(loginActModule,
          getAuthRepo(),
          LoginActModule_GetValidatorFactory.getValidator(loginActModule),
          LoginActModule_GetMapperFactory.getMapper(loginActModule));
    }

    @Override
    public void inject(LoginActivity activity) {
      injectLoginActivity(activity);
    }

    /**
     * Uses the static injectFactory with the factory built here, not the injector's provider-based
     * injectMembers.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      LoginActivity_MembersInjector.injectFactory(instance, getLoginFactory());
      return instance;
    }
  }

  /**
   * Splash counterpart of the login implementation: the chain runs through SplashActModule but
   * still ends in a LoginFactory.
   */
  private final class SplashActComponentImpl implements SplashActComponent {
    private final SplashActModule splashActModule;

    private SplashActComponentImpl(SplashActModule splashActModule) {

      this.splashActModule = splashActModule;

    }

    private AuthRepo getAuthRepo() {
      return SplashActModule_GetRepoFactory.getRepo(splashActModule,
          SplashActModule_GetControllerFactory.getController(splashActModule));
    }

    private LoginFactory getLoginFactory() {
      return SplashActModule_GetFactoryFactory.getFactory(splashActModule,
          getAuthRepo(),
          SplashActModule_GetValidatorFactory.getValidator(splashActModule),
          SplashActModule_GetMapperFactory.getMapper(splashActModule));
    }

    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }

    private SplashActivity injectSplashActivity(SplashActivity instance) {
      // The activity's field is overwritten on each inject call with the factory from that call's
      // chain.
      SplashActivity_MembersInjector.injectFactory(instance, getLoginFactory());
      return instance;
    }
  }

  /**
   * Unlike the other three, the chain here yields an InspectRepo and an InspectFactory, which end
   * up in InspectionDetailActivity's field.
   */
  private final class InspectDetailActComponentImpl implements InspectDetailActComponent {
    private final InspectDetailActModule inspectDetailActModule;

    private InspectDetailActComponentImpl(InspectDetailActModule inspectDetailActModule) {

      this.inspectDetailActModule = inspectDetailActModule;

    }

    /**
     * Controller first, then repo, as in the other implementations, but typed as InspectRepo.
     */
    private InspectRepo getInspectRepo() {
      return InspectDetailActModule_GetRepoFactory.getRepo(inspectDetailActModule,
          InspectDetailActModule_GetControllerFactory.getController(inspectDetailActModule));
    }

    private InspectFactory getInspectFactory() {
      return InspectDetailActModule_GetFactoryFactory.getFactory(inspectDetailActModule,
          getInspectRepo(),
          InspectDetailActModule_GetValidatorFactory.getValidator(inspectDetailActModule),
          InspectDetailActModule_GetMapperFactory.getMapper(inspectDetailActModule));
    }

    @Override
    public void inject(InspectionDetailActivity activity) {
      injectInspectionDetailActivity(activity);
    }

    private InspectionDetailActivity injectInspectionDetailActivity(
        InspectionDetailActivity instance) {
      InspectionDetailActivity_MembersInjector.injectFactory(instance, getInspectFactory());
      return instance;
    }
  }

  /**
   * Main activity counterpart; MainActModule drives the chain, which again ends in a LoginFactory.
   */
  private final class MainActComponentImpl implements MainActComponent {
    private final MainActModule mainActModule;

    private MainActComponentImpl(MainActModule mainActModule) {

      this.mainActModule = mainActModule;

    }

    private AuthRepo getAuthRepo() {
      return MainActModule_GetRepoFactory.getRepo(mainActModule,
          MainActModule_GetControllerFactory.getController(mainActModule));
    }

    private LoginFactory getLoginFactory() {
      return MainActModule_GetFactoryFactory.getFactory(mainActModule,
          getAuthRepo(),
          MainActModule_GetValidatorFactory.getValidator(mainActModule),
          MainActModule_GetMapperFactory.getMapper(mainActModule));
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      // Writes that factory through the main activity injector.
      MainActivity_MembersInjector.injectFactory(instance, getLoginFactory());
      return instance;
    }
  }
}
