package org.valrotor.baselib.description;

/**
 * Maps module names to the description of their details view.
 */
public interface IDetailviewMappingDescription {

    /**
     * @return the description registered for the module, or the default description for any
     * other module (null included)
     */
    IDetailviewDescription getDetailview(String module);
}
