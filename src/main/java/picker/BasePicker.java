package picker;

/**
 * A picked value and the text that shows it.
 */
public class BasePicker<T> {

    public T value;
    public String label;

    public T getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
