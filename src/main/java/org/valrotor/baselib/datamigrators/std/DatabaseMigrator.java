/*
 * Migration step that upgrades the database by creating a DatabaseDatasourceManager for the given
 * context and calling its upgrade method.
 */
package org.valrotor.baselib.datamigrators.std;

import android.content.Context;

import org.valrotor.baselib.datamigrators.IDataMigrator;
import org.valrotor.baselib.db.std.DatabaseDatasourceManager;

public class DatabaseMigrator implements IDataMigrator {

    @Override
    public void migrateData(Context context) {
        DatabaseDatasourceManager datasourceManager = new DatabaseDatasourceManager(context);
        datasourceManager.upgrade();
    }
}
