/*
 * Supplies the application description and registers OegariMainOverviewBaseFragment as the
 * overview fragment class. The main overview therefore hides its buttons and opens tapped items
 * through a view intent. Every other description value comes from the builder's defaults.
 */
package org.valrotor.oegari.initializer.std;

import android.content.Context;

import org.valrotor.baselib.builder.std.AppDescriptionBuilder;
import org.valrotor.baselib.description.IAppDescription;
import org.valrotor.baselib.initializer.IAppDescriptionInitializer;
import org.valrotor.oegari.fragments.OegariMainOverviewBaseFragment;

/**
 * This class defines the applications description
 */
public class OgAppDescriptionInitializer implements IAppDescriptionInitializer {

    @Override
    public IAppDescription build(Context context) {
        return new AppDescriptionBuilder()
                /*
                  This will replace the default main overview fragment.
                 */
                .withOverviewFragment(OegariMainOverviewBaseFragment.class)
                .build();
    }
}
