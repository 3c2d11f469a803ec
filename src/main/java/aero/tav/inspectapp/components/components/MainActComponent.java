/*
 * Subcomponent injecting MainActivity from MainActModule. DaggerAppComponent builds it through
 * MainActComponentBuilder, which supplies a default module when none is given.
 */
package aero.tav.inspectapp.components.components;

import aero.tav.inspectapp.activities.MainActivity;
import aero.tav.inspectapp.components.moduls.MainActModule;
import aero.tav.inspectapp.components.scopes.LoginActScope;

import dagger.Subcomponent;

@LoginActScope
@Subcomponent(modules = MainActModule.class)
public interface MainActComponent extends BaseComponent<MainActivity>{

    @Subcomponent.Builder
    interface Builder extends BaseComponentBuilder<MainActComponent, MainActModule> {
    }
}
