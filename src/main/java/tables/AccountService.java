package tables;

import com.quanevan.common.db.common.TableBase;

/**
 * A database table as its rows reach it (query, save, delete); see TableBase.
 */
public abstract class AccountService extends TableBase {

    public AccountService(String tableName, boolean enumAsString) {
        super(tableName, enumAsString);
    }
}
