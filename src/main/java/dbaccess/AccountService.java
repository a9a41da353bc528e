package dbaccess;

/**
 * A database table as its rows reach it; see TableBase.
 */
public abstract class AccountService extends tables.AccountService {

    public AccountService(String tableName, boolean enumAsString) {
        super(tableName, enumAsString);
    }
}
