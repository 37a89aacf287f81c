package org.valrotor.oegari.initializer.std;

import android.content.Context;

import org.valrotor.baselib.builder.std.DetailviewMappingDescriptionBuilder;
import org.valrotor.baselib.description.IDetailviewMappingDescription;
import org.valrotor.baselib.initializer.IDetailviewMappingInitializer;

/**
 * This class defines the application´s detail view mappings
 */
public class OgDetailviewMappingInitializer implements IDetailviewMappingInitializer {
    /*
         Use the detail view mapping, if you want that the user navigates to more than one detail view, for example
         content »higher« in the hierarchy.
     */
    @Override
    public IDetailviewMappingDescription build(Context context) {
        // Nothing is added before build(), so no detail view mappings exist; add them here to link
        // further detail views.
        return new DetailviewMappingDescriptionBuilder().build();
    }
}
