package listener;

/**
 * Told when a row of a list is tapped: its position and its item. The return value tells whether
 * the tap was handled.
 */
public interface ItemClickListener<T> {
    boolean onItemClick(int position, T item);
}
