/*
 * Builds the login chain for Dagger: getController's LoginRestController feeds getRepo's AuthRepo.
 * getFactory then joins that repo with getValidator's Validator and getMapper's DataMapper into a
 * LoginFactory.
 */
package aero.tav.inspectapp.components.moduls;

import aero.tav.inspectapp.factories.LoginFactory;
import aero.tav.inspectapp.tasks.DataMapper;
import aero.tav.inspectapp.tasks.Validator;
import aero.tav.inspectapp.tasks.controllers.LoginRestController;
import aero.tav.inspectapp.tasks.repo.AuthRepo;

import dagger.Module;
import dagger.Provides;

/**
 * Unscoped like InspectDetailActModule: each injection builds a new controller, repo and factory.
 */
@Module
public class LoginActModule implements BaseModule {

    /**
     * Dagger fills all three parameters from the other methods in this module, so one request for
     * LoginFactory builds the whole chain.
     */
    @Provides
    LoginFactory getFactory(AuthRepo mRepo, Validator mValidator, DataMapper mMapper) {
        return new LoginFactory(mRepo, mValidator, mMapper);
    }

    @Provides
    AuthRepo getRepo(LoginRestController mController) {
        return new AuthRepo(mController);
    }

    @Provides
    LoginRestController getController() {
        return new LoginRestController();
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
