/*
 * Empty marker interface with no methods; InspectDetailActModule implements it.
 */
package aero.tav.inspectapp.components.moduls;

public interface BaseModule {
}
