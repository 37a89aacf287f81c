package org.valrotor.baselib.db;

import java.util.List;

import org.valrotor.baselib.db.statements.std.DeleteStatement;
import org.valrotor.baselib.db.statements.std.InsertStatement;
import org.valrotor.baselib.db.statements.std.QueryStatement;
import org.valrotor.baselib.db.statements.std.UpdateStatement;
import org.valrotor.baselib.exceptions.DatasourceOperationException;
import org.valrotor.inappbilling.Purchase;

/**
 * Runs statements against a datasource and maps the result rows onto objects. Each batch of
 * insert, update or delete statements succeeds or fails as a whole.
 */
public interface IDatasourceManager {

    <T> List<T> queryList(Class<T> clazz, QueryStatement statement);

    <T> T querySingle(Class<T> clazz, QueryStatement statement);

    void insertEntries(InsertStatement... statements) throws DatasourceOperationException;

    int updateEntries(UpdateStatement... statements);

    int deleteEntries(DeleteStatement... statements);

    void insertProduct(Purchase product);

    boolean updateProduct(Purchase product);

    void deleteProduct(String id);
}
