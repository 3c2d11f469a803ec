package aero.tav.inspectapp.components.moduls;

import dagger.Module;

/**
 * Provides what LoginActModule provides: the auth controller, repo, validator, mapper and factory.
 */
@Module
public class MainActModule extends LoginActModule {
}
