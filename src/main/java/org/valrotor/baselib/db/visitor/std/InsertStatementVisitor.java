/*
 * Builds the ContentValues for an insert from the values the statement holds.
 */
package org.valrotor.baselib.db.visitor.std;

import android.content.ContentValues;

import org.valrotor.baselib.db.statements.std.InsertStatement;

/**
 * Turns an insert statement into the ContentValues of SQLiteDatabase.insert.
 */
public class InsertStatementVisitor extends DefaultExpressionVisitor {

    /**
     * This stays null until visit(InsertStatement) runs.
     */
    private ContentValues contentValues = null;

    public ContentValues getContentValues() {
        return contentValues;
    }

    @Override
    public void visit(InsertStatement statement) {
        // Converts the statement's values with the inherited visit.
        contentValues = visit(statement.getValues());
    }
}
