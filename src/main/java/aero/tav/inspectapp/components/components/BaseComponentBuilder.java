/*
 * Generic builder: set a module, then build a component, without knowing the concrete builder
 * type.
 */
package aero.tav.inspectapp.components.components;

import aero.tav.inspectapp.components.moduls.BaseModule;

public interface BaseComponentBuilder<C extends BaseComponent, M extends BaseModule> {

    BaseComponentBuilder<C, M> module(M module);

    C build();
}
