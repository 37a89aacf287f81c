/*
 * Runs statements against the app database held by a CustomSQLiteAssetHelper and turns result rows
 * into objects. Each public call opens the database, does its work, and closes the cursor and
 * database in a finally block. A matching visitor turns each statement object into Android SQLite
 * arguments. Insert, update and delete calls group all the statements they are given into one
 * transaction. Each row becomes either a single simple value or an instance of the requested
 * class, whose fields are filled by reflection through InstantiationHelper's column-to-field map.
 */
package org.valrotor.baselib.db.std;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.valrotor.baselib.conf.InstantiationHelper;
import org.valrotor.baselib.db.IDatasourceManager;
import org.valrotor.baselib.db.statements.std.DeleteStatement;
import org.valrotor.baselib.db.statements.std.InsertStatement;
import org.valrotor.baselib.db.statements.std.QueryStatement;
import org.valrotor.baselib.db.statements.std.UpdateStatement;
import org.valrotor.baselib.db.visitor.std.DeleteStatementVisitor;
import org.valrotor.baselib.db.visitor.std.InsertStatementVisitor;
import org.valrotor.baselib.db.visitor.std.QueryStatementVisitor;
import org.valrotor.baselib.db.visitor.std.RawQueryStatementVisitor;
import org.valrotor.baselib.db.visitor.std.UpdateStatementVisitor;
import org.valrotor.baselib.exceptions.DatasourceOperationException;
import org.valrotor.baselib.logging.AppLogger;

public class DatabaseDatasourceManager implements IDatasourceManager {
    protected final Context mContext;

    /**
     * Created once per manager; every read and write gets its database from this helper, which is
     * also where the asset copy and upgrade happen.
     */
    protected final CustomSQLiteAssetHelper mHelper;

    public DatabaseDatasourceManager(Context context) {
        mContext = context;
        mHelper = new CustomSQLiteAssetHelper(context);
    }

    @Override
    public <T> List<T> queryList(Class<T> clazz, QueryStatement statement) {
        List<T> resultList = null;
        Cursor c = null;
        SQLiteDatabase db = null;

        try {
            db = mHelper.getReadableDatabase();
            if (statement.isUseRawQuery()) {
                c = raw(db, statement);
            } else {
                c = query(db, statement);
            }

            if (c != null) {
                resultList = handleMultipleRowResults(c, clazz, statement.getAlternativeColumnFieldMapping());
            }
        } finally {
            closeCursor(c);
            closeDatabase(db);
        }
        return resultList;
    }

    @Override
    public <T> T querySingle(Class<T> clazz, QueryStatement statement) {
        T result = null;
        Cursor c = null;
        SQLiteDatabase db = null;

        try {
            db = mHelper.getReadableDatabase();
            if (statement.isUseRawQuery()) {
                c = raw(db, statement);
            } else {
                c = query(db, statement);
            }

            if (c != null) {
                result = handleSingleRowResult(c, clazz, statement.getAlternativeColumnFieldMapping());
            }
        } finally {
            closeCursor(c);
            closeDatabase(db);
        }
        return result;
    }

    protected Cursor query(SQLiteDatabase db, QueryStatement statement) {
        QueryStatementVisitor queryVisitor = new QueryStatementVisitor();

        statement.accept(queryVisitor);

        // No GROUP BY or HAVING is passed, and the table's toString is used as the table argument.
        return db.query(
            statement.getTable().toString(),
            queryVisitor.getColumns(),
            queryVisitor.getSelection(),
            queryVisitor.getSelectionArgs(),
            null,
            null,
            queryVisitor.getOrderBy()
        );
    }

    /**
     * The visitor builds the full SQL text with placeholders, plus the matching argument array.
     */
    protected Cursor raw(SQLiteDatabase db, QueryStatement statement) {
        RawQueryStatementVisitor rawQueryVisitor = new RawQueryStatementVisitor();

        statement.accept(rawQueryVisitor);

        return db.rawQuery(rawQueryVisitor.getRawQuery(), rawQueryVisitor.getSelectionArgs());
    }

    protected <T> List<T> handleMultipleRowResults(Cursor cursor, Class<T> clazz, Map<String, String> alternativeColumnFieldMapping) {
        List<T> results = new ArrayList<T>();

        while (cursor.moveToNext()) {
            results.add(fillDataContainer(cursor, clazz, alternativeColumnFieldMapping));
        }

        return results;
    }

    protected <T> T handleSingleRowResult(Cursor cursor, Class<T> clazz, Map<String, String> alternativeColumnFieldMapping) {
        T result = null;

        // The null check lets this method take no cursor at all; moveToNext moves from before the
        // first row onto the first row.
        if (cursor != null && cursor.moveToNext()) {
            result = fillDataContainer(cursor, clazz, alternativeColumnFieldMapping);
        }

        return result;
    }

    protected <T> T fillDataContainer(Cursor c, Class<T> clazz, Map<String, String> alternativeColumnFieldMapping) {

        T dataContainer;

        // A simple target such as Integer or String takes the value of the only column. Any other
        // class is built as an object with one field per column.
        if (isSimpleType(clazz)) {
            // With more than one column there is no single value to return, so this case fails.
            if (c.getColumnCount() > 1) {
                throw new IllegalStateException(
                    "Cannot use simple type " + clazz.getName() + " with multiple selection columns");
            }
            dataContainer = mapSingleSimpleType(c, clazz);

        } else {
            // The field map is rebuilt for every row, keyed by column name as InstantiationHelper
            // fills it.
            HashMap<String, Field> fieldsByColumnName = new HashMap<String, Field>();
            InstantiationHelper.getColumnMapping(fieldsByColumnName, clazz);

            dataContainer = InstantiationHelper.instantiateClass(clazz);

            int numColumns = c.getColumnCount();

            // Every column must resolve to a field, or mapColumnValueIntoField throws. For
            // example, columns id and name fill the fields mapped to "id" and "name".
            for (int i = 0; i < numColumns; i++) {
                mapColumnValueIntoField(c, dataContainer, i, fieldsByColumnName, alternativeColumnFieldMapping);
            }
        }

        return dataContainer;
    }

    protected <T> void mapColumnValueIntoField(Cursor c, T dataContainer, int columnIndex, Map<String, Field> fieldsByColumnName, Map<String, String> alternativeColumnFieldMapping) {
        String columnName = c.getColumnName(columnIndex);

        // With a renaming map such as cnt to count, column cnt is looked up under "count". A
        // column missing from a non-empty map is looked up under null.
        Field field = fieldsByColumnName.get(getAlternativeColumnName(alternativeColumnFieldMapping, columnName));

        if (field == null) {
            // A field registered under "*" receives every column that found no field of its own,
            // so when several columns land there, the last one's value remains.
            field = fieldsByColumnName.get("*");
        }

        if (field == null) {
            throw new IllegalStateException("Column " + columnName
                + " was not mapped to a field in the data container " + dataContainer.getClass().getName());
        }

        // Types are checked in a fixed order, and each type reads the column with the matching
        // Cursor getter; for example, a long field is filled through getLong.
        Class<?> fieldType = field.getType();

        if (isTypeByteArray(fieldType)) {
            InstantiationHelper.setField(field, dataContainer, c.getBlob(columnIndex));
        } else if (isTypeDouble(fieldType)) {
            InstantiationHelper.setField(field, dataContainer, c.getDouble(columnIndex));
        } else if (isTypeFloat(fieldType)) {
            InstantiationHelper.setField(field, dataContainer, c.getFloat(columnIndex));
        } else if (isTypeInteger(fieldType)) {
            InstantiationHelper.setField(field, dataContainer, c.getInt(columnIndex));
        } else if (isTypeLong(fieldType)) {
            InstantiationHelper.setField(field, dataContainer, c.getLong(columnIndex));
        } else if (isTypeShort(fieldType)) {
            InstantiationHelper.setField(field, dataContainer, c.getShort(columnIndex));
        } else if (isTypeString(fieldType)) {
            String colVal = c.getString(columnIndex);
            // A null or blank string leaves the field as the new instance had it. Any other string
            // is stored trimmed, so " ab " becomes "ab".
            if (colVal != null && colVal.trim().length() > 0) {
                InstantiationHelper.setField(field, dataContainer, colVal.trim());
            }
        } else if (isTypeBoolean(fieldType)) {
            // The column is read as an integer, and any nonzero value becomes true.
            boolean val = convertBooleanColumn(c.getInt(columnIndex));
            InstantiationHelper.setField(field, dataContainer, val);
        } else {
            throw new IllegalStateException("Cannot map the given type " + fieldType.getName());
        }
    }

    private String getAlternativeColumnName(Map<String, String> alternativeColumnFieldMapping, String columnName) {
        // Without a renaming map, the column name itself is the key.
        if (alternativeColumnFieldMapping == null || alternativeColumnFieldMapping.isEmpty()) {
            return columnName;
        } else {
            return alternativeColumnFieldMapping.get(columnName);
        }
    }

    /**
     * Reads column 0 and boxes it into the requested wrapper type; a null or blank string gives
     * null.
     */
    protected <T> T mapSingleSimpleType(Cursor c, Class<T> clazz) {
        T value = null;

        if (isTypeByteArray(clazz)) {
            value = (T) c.getBlob(0);
        } else if (isTypeDouble(clazz)) {
            value = (T) new Double(c.getDouble(0));
        } else if (isTypeFloat(clazz)) {
            value = (T) new Float(c.getFloat(0));
        } else if (isTypeInteger(clazz)) {
            value = (T) new Integer(c.getInt(0));
        } else if (isTypeLong(clazz)) {
            value = (T) new Long(c.getLong(0));
        } else if (isTypeShort(clazz)) {
            value = (T) new Short(c.getShort(0));
        } else if (isTypeString(clazz)) {
            String colVal = c.getString(0);
            if (colVal != null && colVal.trim().length() > 0) {
                value = (T) colVal.trim();
            }
        } else {
            throw new IllegalStateException("Cannot map the given type " + clazz.getName());
        }

        return value;
    }

    /**
     * Boolean is not in this list, so a Boolean target goes through the field-mapping path in
     * fillDataContainer rather than through mapSingleSimpleType.
     */
    protected <T> boolean isSimpleType(Class<T> type) {
        return isTypeByteArray(type) || isTypeDouble(type) || isTypeFloat(type)
            || isTypeInteger(type) || isTypeLong(type) || isTypeShort(type)
            || isTypeString(type);
    }

    protected boolean isTypeString(Class<?> fieldType) {
        return String.class.equals(fieldType);
    }

    protected boolean isTypeShort(Class<?> fieldType) {
        // Each check accepts both the primitive class and its wrapper, so int and Integer fields
        // are handled alike; byte arrays and String have only one form.
        return short.class.equals(fieldType) || Short.class.equals(fieldType);
    }

    protected boolean isTypeLong(Class<?> fieldType) {
        return long.class.equals(fieldType) || Long.class.equals(fieldType);
    }

    protected boolean isTypeInteger(Class<?> fieldType) {
        return int.class.equals(fieldType) || Integer.class.equals(fieldType);
    }

    protected boolean isTypeFloat(Class<?> fieldType) {
        return float.class.equals(fieldType) || Float.class.equals(fieldType);
    }

    protected boolean isTypeDouble(Class<?> fieldType) {
        return double.class.equals(fieldType) || Double.class.equals(fieldType);
    }

    protected boolean isTypeByteArray(Class<?> fieldType) {
        return byte[].class.equals(fieldType);
    }

    protected boolean isTypeBoolean(Class<?> fieldType) {
        return boolean.class.equals(fieldType) || Boolean.class.equals(fieldType);
    }

    public void upgrade() {
        // opening the database writable runs any pending upgrade
        mHelper.getWritableDatabase().close();
    }

    @Override
    public void insertEntries(InsertStatement... statements) throws DatasourceOperationException {
        SQLiteDatabase db = null;

        try {
            db = mHelper.getWritableDatabase();
            // All statements share one transaction. If one insert throws, setTransactionSuccessful
            // is skipped and endTransaction rolls back every insert of this call.
            db.beginTransaction();

            for (InsertStatement statement : statements) {
                insert(db, statement);
            }

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
            closeDatabase(db);
        }
    }

    protected void insert(SQLiteDatabase db, InsertStatement statement) throws DatasourceOperationException {
        InsertStatementVisitor visitor = new InsertStatementVisitor();

        visitor.visit(statement);

        ContentValues values = visitor.getContentValues();

        long insertId = db.insert(statement.getTable().getName(), null, values);

        // SQLiteDatabase.insert returns -1 on error instead of throwing, so a negative id is
        // turned into an exception, which also aborts the transaction.
        if (insertId < 0L) {
            throw new DatasourceOperationException("Insert was not successful: " + statement);
        }
    }

    @Override
    public int updateEntries(UpdateStatement... statements) {
        SQLiteDatabase db = null;
        int rowsAffected = 0;

        try {
            db = mHelper.getWritableDatabase();
            db.beginTransaction();

            for (UpdateStatement statement : statements) {
                // The total counts rows across all statements; for example, 2 and 3 affected rows
                // give 5.
                rowsAffected += update(db, statement);
            }

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
            closeDatabase(db);
        }

        return rowsAffected;
    }

    protected int update(SQLiteDatabase db, UpdateStatement statement) {
        UpdateStatementVisitor visitor = new UpdateStatementVisitor();

        visitor.visit(statement);

        // The visitor supplies the new values, plus the WHERE text with ? placeholders and its
        // arguments.
        return db.update(statement.getTable().getName(),
            visitor.getContentValues(),
            visitor.getWhereClause(),
            visitor.getWhereArgs());
    }

    @Override
    public int deleteEntries(DeleteStatement... statements) {
        SQLiteDatabase db = null;
        int rowsAffected = 0;

        try {
            db = mHelper.getWritableDatabase();
            db.beginTransaction();

            // As in insertEntries, an error thrown by any statement leaves the whole batch undone,
            // because the transaction is never marked successful.
            for (DeleteStatement statement : statements) {
                rowsAffected += delete(db, statement);
            }

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
            closeDatabase(db);
        }

        return rowsAffected;
    }

    protected int delete(SQLiteDatabase db, DeleteStatement statement) {
        DeleteStatementVisitor visitor = new DeleteStatementVisitor();

        visitor.visit(statement);

        return db.delete(statement.getTable().getName(), visitor.getWhereClause(), visitor.getWhereArgs());
    }

    /**
     * Close failures are logged rather than thrown, so they cannot replace the result or an
     * exception already leaving the try block.
     */
    protected void closeCursor(Cursor c) {
        if (c == null) {
            return;
        }

        try {
            c.close();
        } catch (Exception e) {
            AppLogger.logError("Unable to close cursor", e);
        }
    }

    protected void closeDatabase(SQLiteDatabase db) {
        if (db == null) {
            return;
        }

        try {
            db.close();
        } catch (Exception e) {
            AppLogger.logError("Unable to close database", e);
        }
    }

    @Override
    public void insertProduct(org.valrotor.inappbilling.Purchase product) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public boolean updateProduct(org.valrotor.inappbilling.Purchase product) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void deleteProduct(String id) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    protected boolean convertBooleanColumn(int intValue) {
        // For example, 0 gives false, while 1 or -1 gives true.
        return intValue != 0;
    }
}
