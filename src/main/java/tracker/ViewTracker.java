package tracker;

public class ViewTracker extends tracking.ClickTracker {
}
