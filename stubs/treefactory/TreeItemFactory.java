// Stand-in for the tree RecyclerView library's item factory: builds child rows of one node class from a data list.
package treefactory;

import h7.ExpandableNode;
import h7.TreeNode;

import java.util.ArrayList;
import java.util.List;

public final class TreeItemFactory {

    private TreeItemFactory() {
    }

    /** One new row of itemClass per entry of list, holding that entry, with parent as its group. */
    public static <D, T extends TreeNode> List<T> createItems(List<D> list, Class<T> itemClass, ExpandableNode parent) {
        List<T> items = new ArrayList<>();
        if (list == null) {
            return items;
        }
        for (D d : list) {
            try {
                T item = itemClass.getDeclaredConstructor().newInstance();
                item.setData(d);
                item.setParentNode(parent);
                items.add(item);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + itemClass.getName(), e);
            }
        }
        return items;
    }
}
