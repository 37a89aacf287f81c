/*
 * Collects app-wide settings through chained setters and turns them into an AppConfiguration in
 * build(). Each setter stores one value and returns the builder, so calls can come in any order.
 * The validating setters throw IllegalArgumentException instead of storing a bad value. build()
 * fills in a default renderer and a default in-app purchase description when none were given, then
 * copies every field onto a new AppConfiguration.
 */
package org.valrotor.baselib.builder.std;

import java.util.ArrayList;
import java.util.List;

import org.valrotor.baselib.datamigrators.IDataMigrator;
import org.valrotor.baselib.datamigrators.std.DatabaseMigrator;
import org.valrotor.baselib.description.IAppConfiguration;
import org.valrotor.baselib.description.IInAppPurchaseDescription;
import org.valrotor.baselib.description.std.AppConfiguration;
import org.valrotor.baselib.renderer.AdditionalBaseLibReferencesRenderer;
import org.valrotor.baselib.renderer.IAdditionalReferencesRenderer;

public class AppConfigurationBuilder {

    /**
     * These defaults apply when the matching setter is never called: version 1, forced upgrade on,
     * settings not shown on first start, and a splash screen for 3000 ms.
     */
    private int databaseVersion = 1;
    private boolean databaseForceUpgrade = true;
    private boolean showSettingsOnFirstStart = false;
    private boolean useSplashScreen = true;
    private long splashScreenTimeout = 3000;
    private IInAppPurchaseDescription inAppPurchaseDescription = null;
    private List<Class<? extends IAdditionalReferencesRenderer>> renderers = new ArrayList<>();
    /**
     * Migrator classes are kept in the order they were added. The constructor puts
     * DatabaseMigrator first, so it always comes before any migrator added later.
     */
    private List<Class<? extends IDataMigrator>> dataMigrators = new ArrayList<>();

    public AppConfigurationBuilder() {
        dataMigrators.add(DatabaseMigrator.class);
    }

    public AppConfigurationBuilder useSplashScreen(boolean useSplashScreen) {
        this.useSplashScreen = useSplashScreen;
        return this;
    }

    public AppConfigurationBuilder withDatabaseVersion(int databaseVersion) {
        // Only negative values are rejected, so zero is accepted as a version.
        if (databaseVersion < 0) {
            throw new IllegalArgumentException("Database version cannot be " + databaseVersion);
        }

        this.databaseVersion = databaseVersion;
        return this;
    }

    public AppConfigurationBuilder withDatabaseForceUpgrade(boolean databaseForceUpgrade) {
        this.databaseForceUpgrade = databaseForceUpgrade;
        return this;
    }

    public AppConfigurationBuilder withSplashScreenTimeout(long splashScreenTimeout) {
        // A value of 1000 itself is rejected too, so 1001 is the smallest timeout accepted.
        if (splashScreenTimeout <= 1000) {
            throw new IllegalArgumentException("Timeout cannot be lower than 1000");
        }
        this.splashScreenTimeout = splashScreenTimeout;
        return this;
    }

    public AppConfigurationBuilder showSettingsOnFirstStart(boolean showSettingsOnFirstStart) {
        this.showSettingsOnFirstStart = showSettingsOnFirstStart;
        return this;
    }

    /**
     * Renderers accumulate, and adding even one means build() will not add the default renderer.
     */
    public AppConfigurationBuilder addAdditionalReferencesRenderer(Class<? extends IAdditionalReferencesRenderer> rendererClass) {
        if (rendererClass == null) {
            throw new IllegalArgumentException("Renderer cannot be null");
        }

        renderers.add(rendererClass);
        return this;
    }

    public AppConfigurationBuilder withInAppPurchaseDescription(IInAppPurchaseDescription inAppPurchaseDescription) {
        if (inAppPurchaseDescription == null) {
            throw new IllegalArgumentException("Description cannot be null");
        }

        this.inAppPurchaseDescription = inAppPurchaseDescription;
        return this;
    }

    public AppConfigurationBuilder addDataMigrator(Class<? extends IDataMigrator> migratorClass) {
        if (migratorClass == null) {
            throw new IllegalArgumentException("Data migrator cannot be null");
        }

        dataMigrators.add(migratorClass);
        return this;
    }

    public IAppConfiguration build() {
        // The default is written into the builder's own list, so a second build() call finds it
        // already present and does not add it again.
        if (renderers.isEmpty()) {
            // add default renderer
            renderers.add(AdditionalBaseLibReferencesRenderer.class);
        }

        // As with the renderers, the generated default is kept on the builder and reused by later
        // build() calls.
        if (inAppPurchaseDescription == null) {
            inAppPurchaseDescription = new InAppPurchaseDescriptionBuilder().build();
        }

        AppConfiguration configuration = new AppConfiguration();
        configuration.setDatabaseVersion(databaseVersion);
        configuration.setDatabaseForceUpgrade(databaseForceUpgrade);
        configuration.setShowSettingsActivityOnFirstAppStart(showSettingsOnFirstStart);
        configuration.setUseSplashScreen(useSplashScreen);
        configuration.setSplashScreenTimeout(splashScreenTimeout);
        // The builder hands over its own list objects, including any default added above.
        configuration.setAdditionalReferencesRenderers(renderers);
        configuration.setInAppPurchaseDescription(inAppPurchaseDescription);
        configuration.setDataMigrators(dataMigrators);

        return configuration;
    }
}
