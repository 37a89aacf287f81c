/*
 * Contract for one data migration step, run with an Android Context.
 */
package org.valrotor.baselib.datamigrators;

import android.content.Context;

public interface IDataMigrator {

    public void migrateData(Context context);
}
