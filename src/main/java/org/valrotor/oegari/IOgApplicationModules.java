package org.valrotor.oegari;

/**
 * Constants definition for oegari
 */
public interface IOgApplicationModules {

    /**
     * Static module id and unique name of the oegari module
     */
    long MODULE_ID_OEGARI = 1L;
    /**
     * Each module id belongs with the name below it. Keep both unique when adding a module.
     */
    String MODULE_NAME_OEGARI = "oegari";

    /**
     * Static module id and unique name of the capitel 2 module
     */
    long MODULE_ID_CAP2 = 2L;
    String MODULE_NAME_CAP2 = "cap2";

    /**
     * Static module id and unique name of the capitel 3 module
     */
    long MODULE_ID_CAP3 = 3L;
    String MODULE_NAME_CAP3 = "cap3";
}
