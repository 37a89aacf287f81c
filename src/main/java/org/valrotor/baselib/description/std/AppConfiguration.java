/*
 * Mutable bean implementing IAppConfiguration: each setter stores its argument unchanged and the
 * matching getter returns it, with no validation and no defaults beyond Java's own. Until a setter
 * runs, the version and timeout read 0, the three flags false, and the purchase description and
 * both lists null. Code that builds a configuration must therefore set every value its readers
 * rely on before handing it out.
 */
package org.valrotor.baselib.description.std;

import java.util.List;

import org.valrotor.baselib.datamigrators.IDataMigrator;
import org.valrotor.baselib.description.IAppConfiguration;
import org.valrotor.baselib.description.IInAppPurchaseDescription;
import org.valrotor.baselib.renderer.IAdditionalReferencesRenderer;

public class AppConfiguration implements IAppConfiguration {

    private int databaseVersion;
    private boolean databaseForceUpgrade;
    private boolean showSettingsOnFirstStart;
    private boolean useSplashScreen;
    /**
     * Stored and returned as a raw long with no unit conversion or range check; a negative value
     * passes through unchanged.
     */
    private long splashScreenTimeout;
    private IInAppPurchaseDescription inAppPurchaseDescription;
    /**
     * Both lists are kept as the references passed in, not copies, so later changes to a list by
     * whoever owns it show up through the getters.
     */
    private List<Class<? extends IAdditionalReferencesRenderer>> additionalReferencesRenderers;
    private List<Class<? extends IDataMigrator>> dataMigrators;

    @Override
    public int getDatabaseVersion() {
        return databaseVersion;
    }

    public void setDatabaseVersion(final int databaseVersion) {
        this.databaseVersion = databaseVersion;
    }

    @Override
    public boolean isDatabaseForceUpgrade() {
        return databaseForceUpgrade;
    }

    public void setDatabaseForceUpgrade(final boolean databaseForceUpgrade) {
        this.databaseForceUpgrade = databaseForceUpgrade;
    }

    @Override
    public boolean showSettingsActivityOnFirstAppStart() {
        return showSettingsOnFirstStart;
    }

    public void setShowSettingsActivityOnFirstAppStart(final boolean showSettingsOnFirstStart) {
        this.showSettingsOnFirstStart = showSettingsOnFirstStart;
    }

    @Override
    public boolean useSplashScreen() {
        return useSplashScreen;
    }

    public void setUseSplashScreen(final boolean useSplashScreen) {
        this.useSplashScreen = useSplashScreen;
    }

    @Override
    public long getSplashScreenTimeout() {
        return splashScreenTimeout;
    }

    public void setSplashScreenTimeout(final long splashScreenTimeout) {
        this.splashScreenTimeout = splashScreenTimeout;
    }

    @Override
    public IInAppPurchaseDescription getInAppPurchaseDescription() {
        return inAppPurchaseDescription;
    }

    public void setInAppPurchaseDescription(final IInAppPurchaseDescription inAppPurchaseDescription) {
        this.inAppPurchaseDescription = inAppPurchaseDescription;
    }

    @Override
    public List<Class<? extends IAdditionalReferencesRenderer>> getAdditionalReferencesRenderers() {
        return additionalReferencesRenderers;
    }

    public void setAdditionalReferencesRenderers(final List<Class<? extends IAdditionalReferencesRenderer>> additionalReferencesRenderers) {
        this.additionalReferencesRenderers = additionalReferencesRenderers;
    }

    @Override
    public List<Class<? extends IDataMigrator>> getDataMigrators() {
        return dataMigrators;
    }

    public void setDataMigrators(final List<Class<? extends IDataMigrator>> dataMigrators) {
        this.dataMigrators = dataMigrators;
    }

}
