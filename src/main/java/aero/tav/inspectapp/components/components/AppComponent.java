/*
 * Declares the app-level Dagger component over AppModule. Its one entry point fills a
 * ComponentsHolder with the per-activity builder map.
 */
package aero.tav.inspectapp.components.components;

import aero.tav.inspectapp.components.ComponentsHolder;
import aero.tav.inspectapp.components.moduls.AppModule;
import aero.tav.inspectapp.components.scopes.AppScope;

import dagger.Component;

@AppScope
@Component(modules = AppModule.class)
public interface AppComponent {

    void injectComponentsHolder(ComponentsHolder componentsHolder);

}
