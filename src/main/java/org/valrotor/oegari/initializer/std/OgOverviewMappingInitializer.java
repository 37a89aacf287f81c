/*
 * Assembles the overview mappings from a default overview and a main overview. Each is built from
 * a row layout, a row decorator and optionally a sorting, then passed to the mapping builder. The
 * main overview shows the hyperlink icon on its rows, uses a dedicated title-icon row layout and
 * sorts by ascending ID. The default overview takes its icons from the database and turns off the
 * section quick navigation list.
 */
package org.valrotor.oegari.initializer.std;

import android.content.Context;

import org.valrotor.baselib.builder.std.OverviewDescriptionBuilder;
import org.valrotor.baselib.builder.std.OverviewMappingDescriptionBuilder;
import org.valrotor.baselib.builder.std.RowLayoutDescriptionBuilder;
import org.valrotor.baselib.builder.std.StaticOverviewSortingDescriptionBuilder;
import org.valrotor.baselib.db.IDatabaseElementsManager;
import org.valrotor.baselib.description.IOverviewDescription;
import org.valrotor.baselib.description.IOverviewMappingDescription;
import org.valrotor.baselib.description.IOverviewSortingDescription;
import org.valrotor.baselib.description.IRowLayoutDescription;
import org.valrotor.baselib.initializer.IOverviewMappingInitializer;
import org.valrotor.baselib.view.decorators.std.RowIconsDatabaseDecorator;
import org.valrotor.baselib.view.decorators.std.RowIconsMappingDecorator;
import org.valrotor.oegari.R;

/**
 * This class defines the application´s overview mappings
 */
public class OgOverviewMappingInitializer implements IOverviewMappingInitializer {
    /*
         Builds the default and the main overview descriptions and maps them.
     */
    @Override
    public IOverviewMappingDescription build(Context context) {

        // An overview description defines which row items are shown, how the list is sorted
        // and how the rows of the list are laid out.
        IOverviewDescription defaultOverview = buildDefaultOverviewDescription(context);
        IOverviewDescription mainOverview = buildMainOverviewDescription(context);
        // The sub overview is built but not mapped.
        buildCapSubOverview("1");

        // The roles depend on the argument order: swapping these two would give the main screen
        // the database-icon rows without sorting.
        return new OverviewMappingDescriptionBuilder()
                .withDefaultOverview(defaultOverview)
                .withMainOverview(mainOverview)
                .build();
    }

    private IOverviewDescription buildMainOverviewDescription(Context context) {
        // The decorator receives three icon entries, all the same hyperlink drawable, one for each
        // withElementIcon call.
        RowIconsMappingDecorator rowElementsDecorator = new RowIconsMappingDecorator.RowIconsMappingDecoratorBuilder()
                 .withElementIcon(R.drawable.hyperlink)
                 .withElementIcon(R.drawable.hyperlink)
                 .withElementIcon(R.drawable.hyperlink)
                 .build();

        // The row height is scaled up as in the other overviews, but only here is a custom
        // title-icon layout resource added.
        IRowLayoutDescription rowLayoutDescription = new RowLayoutDescriptionBuilder()
                 .scaleUpRowHeight(true)
                 .withTitleIconLayout(R.layout.main_overview_row_item_title_icon_layout)
                 .build();

        // The sorting is static, on the ID column in ascending order, so rows with IDs 3, 1 and 2
        // are listed as 1, 2, 3.
        IOverviewSortingDescription overviewSorting = new StaticOverviewSortingDescriptionBuilder()
                 .withOrderBy(IDatabaseElementsManager.ID.ascending())
                 .build();

        // Return overviews description
        return new OverviewDescriptionBuilder()
                 .withRowElementsDecorator(rowElementsDecorator)
                 .withRowLayoutDescription(rowLayoutDescription)
                 .withOverviewSorting(overviewSorting)
                .build();
    }

    /**
     * No sorting is given here, and icons come from RowIconsDatabaseDecorator rather than a fixed
     * icon mapping.
     */
    private IOverviewDescription buildDefaultOverviewDescription(Context context) {
        return new OverviewDescriptionBuilder()
                .withRowLayoutDescription(new RowLayoutDescriptionBuilder()
                        .scaleUpRowHeight(true).build())
                .withRowElementsDecorator(new RowIconsDatabaseDecorator())
                .showSectionQuickNavList(false)
                .build();
    }



    /**
     * The result matches the default overview, with database icons and a scaled-up row height,
     * except that the quick navigation list is not turned off.
     */
    private IOverviewDescription buildCapSubOverview(String cap_sub_1) {
        IRowLayoutDescription rowLayoutDescription = new RowLayoutDescriptionBuilder()
                .scaleUpRowHeight(true)
                .build();

        return new OverviewDescriptionBuilder()
                .withRowElementsDecorator(new RowIconsDatabaseDecorator())
                .withRowLayoutDescription(rowLayoutDescription)
                .build();
    }
}
