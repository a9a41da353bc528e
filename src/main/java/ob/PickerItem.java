package ob;

/**
 * One option of a picker wheel: a number and the unit shown after it (14 and "h" show "14h").
 */
public class PickerItem {
    private final int value;
    private final String unit;

    public PickerItem(int value, String unit) {
        this.value = value;
        this.unit = unit;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value + (unit == null ? "" : unit);
    }
}
