package listdata;

/**
 * multitype.MultiTypeItems under the name some callers import.
 */
public class ItemList extends multitype.MultiTypeItems {
}
