package org.valrotor.baselib.db.visitor.std;

import org.valrotor.baselib.db.statements.std.DeleteStatement;

/**
 * Turns a delete statement into the where clause ('?' marks) and where args of
 * SQLiteDatabase.delete. Without a where, both stay null.
 */
public class DeleteStatementVisitor extends DefaultExpressionVisitor {

    private String whereClause = null;

    private String[] whereArgs = null;

    public String getWhereClause() {
        return whereClause;
    }

    public String[] getWhereArgs() {
        return whereArgs;
    }

    @Override
    public void visit(DeleteStatement statement) {
        if (statement.getWhere() != null) {
            visitWithPlaceholder(statement.getWhere());
            whereClause = expressions.pop();
            visit(statement.getWhere());
            whereArgs = toArray(expressions);
        }
    }
}
