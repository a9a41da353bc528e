package cell;

/**
 * The base of the list cells: each cell is made for one kind of row, its type.
 */
public abstract class BaseCell {

    protected final int type;

    public BaseCell(int type) {
        this.type = type;
    }
}
