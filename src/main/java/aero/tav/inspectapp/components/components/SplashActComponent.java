/*
 * Subcomponent injecting SplashActivity from SplashActModule. Its Builder, reached through the
 * holder's map, may be given a module or left to create a default one.
 */
package aero.tav.inspectapp.components.components;

import aero.tav.inspectapp.activities.SplashActivity;
import aero.tav.inspectapp.components.moduls.SplashActModule;
import aero.tav.inspectapp.components.scopes.LoginActScope;

import dagger.Subcomponent;

@LoginActScope
@Subcomponent(modules = SplashActModule.class)
public interface SplashActComponent extends BaseComponent<SplashActivity> {

    @Subcomponent.Builder
    interface Builder extends BaseComponentBuilder<SplashActComponent, SplashActModule> {
    }

}
