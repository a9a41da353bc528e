package binder;

/**
 * The list side of a data requester: the items it shows.
 */
public interface ListBinder<T> {
    int getItemCount3();

    T getItem(int index);
}
