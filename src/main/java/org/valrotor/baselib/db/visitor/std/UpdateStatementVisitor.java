package org.valrotor.baselib.db.visitor.std;

import android.content.ContentValues;

import org.valrotor.baselib.db.statements.std.UpdateStatement;

/**
 * Turns an update statement into the ContentValues, where clause ('?' marks) and where args of
 * SQLiteDatabase.update. Without a where, clause and args stay null.
 */
public class UpdateStatementVisitor extends DefaultExpressionVisitor {

    private ContentValues contentValues = null;

    private String whereClause = null;

    private String[] whereArgs = null;

    public ContentValues getContentValues() {
        return contentValues;
    }

    public String getWhereClause() {
        return whereClause;
    }

    public String[] getWhereArgs() {
        return whereArgs;
    }

    @Override
    public void visit(UpdateStatement statement) {
        contentValues = visit(statement.getValues());
        if (statement.getWhere() != null) {
            visitWithPlaceholder(statement.getWhere());
            whereClause = expressions.pop();
            visit(statement.getWhere());
            whereArgs = toArray(expressions);
        }
    }
}
