package holder;

/**
 * Holds one value that a chain of callbacks fills in and a later step reads (the loaded show,
 * lesson or story); null until set.
 */
public class ShowHolder<T> {
    public T value;

    public ShowHolder() {
    }

    public ShowHolder(T value) {
        this.value = value;
    }

    public void set(T value) {
        this.value = value;
    }
}
