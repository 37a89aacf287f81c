package org.valrotor.baselib.db.std;

import android.content.Context;

import org.valrotor.baselib.db.expression.std.BooleanExpression;
import org.valrotor.baselib.db.expression.std.In;
import org.valrotor.baselib.db.expression.std.Like;
import org.valrotor.baselib.db.expression.std.Or;
import org.valrotor.baselib.db.statements.std.QueryStatement;

/**
 * Elements manager of the search: a row matches when its title or its Details data contains the
 * term.
 */
public class ModulesDatabaseElementsManager extends DatabaseElementsManager {

    public ModulesDatabaseElementsManager(Context context) {
        super(context);
    }

    @Override
    protected BooleanExpression getSearchCondition(String pattern) {
        QueryStatement details = new QueryStatement(DETAILS_TABLE);
        details.setColumns(ID);
        details.setWhere(new Like(DT_DATA, pattern));
        return new Or(super.getSearchCondition(pattern), new In(ID, details));
    }
}
