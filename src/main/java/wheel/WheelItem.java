package wheel;

import picker.BasePicker;

/**
 * A number on a time wheel (an hour, a minute) shown with its unit, e.g. 9 with "h" shows "9h".
 */
public class WheelItem extends BasePicker<Integer> {

    public WheelItem(int value, String unit) {
        this.value = value;
        this.label = value + unit;
    }
}
