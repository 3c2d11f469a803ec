/*
 * Wires the inspection detail graph. getFactory assembles an InspectFactory from a repository, a
 * validator and a mapper, and the repository in turn wraps an InspectRestController. None of these
 * methods carries a scope, so each request builds new objects along the chain.
 */
package aero.tav.inspectapp.components.moduls;

import aero.tav.inspectapp.factories.InspectFactory;
import aero.tav.inspectapp.tasks.DataMapper;
import aero.tav.inspectapp.tasks.Validator;
import aero.tav.inspectapp.tasks.controllers.InspectRestController;
import aero.tav.inspectapp.tasks.repo.InspectRepo;

import dagger.Module;
import dagger.Provides;

@Module
public class InspectDetailActModule implements BaseModule {

    @Provides
    InspectFactory getFactory(InspectRepo mRepo, Validator mValidator, DataMapper mMapper) {
        return new InspectFactory(mRepo,mValidator,mMapper);
    }
    @Provides
    InspectRepo getRepo(InspectRestController mController) {
        return new InspectRepo(mController);
    }

    @Provides
    InspectRestController getController() {
        return new InspectRestController();
    }

    @Provides
    Validator getValidator() {
        return new Validator();
    }

    @Provides
    DataMapper getMapper() {
        return new DataMapper();
    }
}
