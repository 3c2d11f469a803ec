/*
 * Call init() before anything else. It builds the Dagger app component over an AppModule for the
 * given context and injects builders, which stays null until then. getBaseComponent checks the
 * components cache first and, on a miss, builds through the provider mapped to that class.
 * releaseBaseComponent empties the slot, so the next request builds a new component.
 */
package aero.tav.inspectapp.components;

import aero.tav.inspectapp.components.components.BaseComponent;
import aero.tav.inspectapp.components.components.BaseComponentBuilder;
import aero.tav.inspectapp.components.components.DaggerAppComponent;
import aero.tav.inspectapp.components.moduls.AppModule;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Keeps one subcomponent per activity class, built from the builder that the app component maps
 * to that class, until the activity releases it.
 */
public class ComponentsHolder {

    private final Context context;

    @Inject
    Map<Class<?>, Provider<BaseComponentBuilder>> builders;

    private final Map<Class<?>, BaseComponent> components = new HashMap<>();

    public ComponentsHolder(Context context) {
        this.context = context;
    }

    public ComponentsHolder init() {
        DaggerAppComponent.builder().appModule(new AppModule(context)).build().injectComponentsHolder(this);
        return this;
    }

    public BaseComponent getBaseComponent(Class<?> cls) {
        BaseComponent component = components.get(cls);
        if (component == null) {
            // For a class with no entry in builders, builders.get returns null and this line
            // throws NullPointerException.
            component = builders.get(cls).get().build();
            components.put(cls, component);
        }
        return component;
    }

    public void releaseBaseComponent(Class<?> cls) {
        components.remove(cls);
    }
}
