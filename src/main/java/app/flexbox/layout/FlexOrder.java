package app.flexbox.layout;

/**
 * Holds index and order. This class implements Comparable to be used to sort the index based
 * on the order.
 */
public final class FlexOrder implements Comparable<FlexOrder> {

    public int index;
    public int order;

    @Override
    public int compareTo(final FlexOrder another) {
        // Items sort by order first. Equal orders fall back to the original index, so items keep
        // their insertion sequence.
        if (order != another.order) {
            return order - another.order;
        }
        return index - another.index;
    }

    @Override
    public String toString() {
        return "Order{" +
                "order=" + order +
                ", index=" + index +
                '}';
    }
}
