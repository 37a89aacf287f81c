/*
 * Runs a configured list of migrator classes in list order. Every class is instantiated through
 * its no-argument constructor before any migrateData call, so a class that cannot be created stops
 * the run before any migration happens.
 */
package org.valrotor.baselib.datamigrators.std;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.valrotor.baselib.conf.InstantiationHelper;
import org.valrotor.baselib.datamigrators.IDataMigrator;

public class DataMigratorHelper {

    private List<Class<? extends IDataMigrator>> dataMigratorClases;

    /**
     * The list is held by reference, so changes made to it before migrateData are picked up.
     */
    public DataMigratorHelper(List<Class<? extends IDataMigrator>> dataMigratorClases) {
       this.dataMigratorClases = dataMigratorClases;
    }

    public void migrateData(Context context) {

        List<IDataMigrator> dataMigrators = initializeDataMigrators(context);
        // A migrator that throws stops the ones after it, while those already run stay applied.
        for(IDataMigrator dataMigrator : dataMigrators) {
            dataMigrator.migrateData(context);
        }
    }

    private List<IDataMigrator> initializeDataMigrators(Context context) {
        List<IDataMigrator> dataMigrators = new ArrayList<IDataMigrator>();
        for(Class<? extends IDataMigrator> clazz : dataMigratorClases) {
            dataMigrators.add(InstantiationHelper.instantiateClass(clazz));
        }
        return dataMigrators;
    }

}
