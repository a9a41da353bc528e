package listview;

import com.quanevan.tyty.inst.R;

/**
 * The kinds of list screens, by number, with the icon their empty view shows.
 */
public class ListViewTypes {
    /** A list of people or records that has nothing yet. */
    public static final int EMPTY_LIST = 101;

    /** The empty-view icon of a list type; 0 (no icon) for a type without one. */
    public static int forType(int type) {
        return type == EMPTY_LIST ? R.drawable.ls_list_empty_icon : 0;
    }
}
