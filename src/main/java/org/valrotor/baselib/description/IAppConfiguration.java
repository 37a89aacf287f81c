/*
 * Declares read-only access to app-wide settings: a database version and forced-upgrade flag,
 * first-start and splash-screen behaviour, an in-app purchase description, and renderer and
 * data-migrator classes returned as Class objects rather than instances.
 */
package org.valrotor.baselib.description;

import java.util.List;

import org.valrotor.baselib.datamigrators.IDataMigrator;
import org.valrotor.baselib.renderer.IAdditionalReferencesRenderer;

public interface IAppConfiguration {

    int getDatabaseVersion();

    boolean isDatabaseForceUpgrade();

    boolean showSettingsActivityOnFirstAppStart();

    boolean useSplashScreen();

    long getSplashScreenTimeout();

    IInAppPurchaseDescription getInAppPurchaseDescription();

    List<Class<? extends IAdditionalReferencesRenderer>> getAdditionalReferencesRenderers();

    List<Class<? extends IDataMigrator>> getDataMigrators();
}
