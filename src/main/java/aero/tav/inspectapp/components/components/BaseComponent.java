/*
 * Per-activity components implement this; inject fills an instance's fields.
 */
package aero.tav.inspectapp.components.components;

public interface BaseComponent<A> {
    void inject(A activity);
}
