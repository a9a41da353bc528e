package pb;

/**
 * One option of a picker wheel: the text it shows and the value it stands for.
 */
public class PickerOption<T> {

    private final String pickerViewText;
    private final T value;

    public PickerOption(String pickerViewText, T value) {
        this.pickerViewText = pickerViewText;
        this.value = value;
    }

    public String getPickerViewText() {
        return pickerViewText;
    }

    public T getValue() {
        return value;
    }
}
