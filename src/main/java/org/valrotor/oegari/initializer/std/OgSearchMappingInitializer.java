package org.valrotor.oegari.initializer.std;

import android.content.Context;

import org.valrotor.baselib.builder.std.SearchDescriptionMappingBuilder;
import org.valrotor.baselib.description.ISearchDescriptionMapping;
import org.valrotor.baselib.initializer.ISearchMappingInitializer;

/**
 * This class defines the application´s search mappings
 */
public class OgSearchMappingInitializer implements ISearchMappingInitializer {
    /**
     * No section overrides are added, so every section keeps the default search descriptions.
     */
    @Override
    public ISearchDescriptionMapping build(Context context) {
        return new SearchDescriptionMappingBuilder()
                 // This mapping allows to overwrite the default search descriptions for a specific section.
                 // it is not necessary to fill it for your application.
                .build();
    }
}
