/*
 * Dagger subcomponent that injects InspectionDetailActivity using InspectDetailActModule. It is
 * annotated with LoginActScope, like the login, main and splash subcomponents.
 */
package aero.tav.inspectapp.components.components;

import aero.tav.inspectapp.activities.InspectionDetailActivity;
import aero.tav.inspectapp.components.moduls.InspectDetailActModule;
import aero.tav.inspectapp.components.scopes.LoginActScope;

import dagger.Subcomponent;

@LoginActScope
@Subcomponent(modules = InspectDetailActModule.class)
public interface InspectDetailActComponent extends BaseComponent<InspectionDetailActivity> {

    /**
     * Its builder is what the InspectionDetailActivity entry of the holder's map yields.
     */
    @Subcomponent.Builder
    interface Builder extends BaseComponentBuilder<InspectDetailActComponent, InspectDetailActModule> {
    }

}
