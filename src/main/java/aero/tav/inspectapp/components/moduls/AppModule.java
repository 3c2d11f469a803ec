/*
 * Dagger module for the application-level graph. It hands out the Context given to its constructor
 * and declares four activity subcomponents. Each of the four map methods returns a subcomponent
 * builder typed as BaseComponentBuilder. Dagger collects these into a Map keyed by activity class,
 * so a holder of that map can look up the right builder for a given activity.
 */
package aero.tav.inspectapp.components.moduls;

import aero.tav.inspectapp.activities.InspectionDetailActivity;
import aero.tav.inspectapp.activities.LoginActivity;
import aero.tav.inspectapp.activities.MainActivity;
import aero.tav.inspectapp.activities.SplashActivity;
import aero.tav.inspectapp.components.components.BaseComponentBuilder;
import aero.tav.inspectapp.components.components.InspectDetailActComponent;
import aero.tav.inspectapp.components.components.LoginActComponent;
import aero.tav.inspectapp.components.components.MainActComponent;
import aero.tav.inspectapp.components.components.SplashActComponent;
import aero.tav.inspectapp.components.scopes.AppScope;

import android.content.Context;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Listing these subcomponents is what lets Dagger resolve each Builder parameter of the map
 * methods below.
 */
@Module(subcomponents = {
        LoginActComponent.class,
        SplashActComponent.class,
        InspectDetailActComponent.class,
        MainActComponent.class

})
public class AppModule {

    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    // The AppScope annotation makes the component reuse one Context per scope instead of calling
    // this method for every request.
    @Provides
    @AppScope
    Context provideContext() {
        return context;
    }

    // Returns the injected builder unchanged; only the return type and the ClassKey decide which
    // map entry it becomes.
    @Provides
    @IntoMap
    @ClassKey(SplashActivity.class)
    BaseComponentBuilder provideSplashActivityBuilder(SplashActComponent.Builder builder) {
        return builder;
    }

    @Provides
    @IntoMap
    @ClassKey(LoginActivity.class)
    BaseComponentBuilder provideLoginActivityBuilder(LoginActComponent.Builder builder) {
        return builder;
    }

    @Provides
    @IntoMap
    @ClassKey(MainActivity.class)
    BaseComponentBuilder provideMainActivityBuilder(MainActComponent.Builder builder) {
        return builder;
    }

    @Provides
    @IntoMap
    @ClassKey(InspectionDetailActivity.class)
    BaseComponentBuilder provideInspectionDetailActivityBuilder(InspectDetailActComponent.Builder builder) {
        return builder;
    }
}
