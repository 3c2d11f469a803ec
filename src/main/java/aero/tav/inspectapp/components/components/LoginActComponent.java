/*
 * Subcomponent that injects LoginActivity from LoginActModule. Its nested Builder, wrapped through
 * AppModule, backs the LoginActivity entry of the holder's map.
 */
package aero.tav.inspectapp.components.components;

import aero.tav.inspectapp.activities.LoginActivity;
import aero.tav.inspectapp.components.moduls.LoginActModule;
import aero.tav.inspectapp.components.scopes.LoginActScope;

import dagger.Subcomponent;

@LoginActScope
@Subcomponent(modules = LoginActModule.class)
public interface LoginActComponent extends BaseComponent<LoginActivity> {

    @Subcomponent.Builder
    interface Builder extends BaseComponentBuilder<LoginActComponent, LoginActModule> {
    }

}
