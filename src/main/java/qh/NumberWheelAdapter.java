package qh;

import java.util.List;

/**
 * The rows of a wheel of numbers: one row per number, in list order.
 */
public class NumberWheelAdapter {

    private final List<Integer> numbers;

    public NumberWheelAdapter(List<Integer> numbers) {
        this.numbers = numbers;
    }

    public int getItemsCount() {
        return numbers == null ? 0 : numbers.size();
    }

    public Integer getItem(int index) {
        return index >= 0 && index < getItemsCount() ? numbers.get(index) : null;
    }

    public int indexOf(Integer number) {
        return numbers == null ? -1 : numbers.indexOf(number);
    }
}
