package dbaccess;

/**
 * A database table as its rows reach it; see TableBase.
 */
public abstract class TableAccess extends AccountService {

    public TableAccess(String tableName, boolean enumAsString) {
        super(tableName, enumAsString);
    }
}
