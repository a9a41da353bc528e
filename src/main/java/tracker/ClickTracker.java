package tracker;

public class ClickTracker extends tracking.ClickTracker {
}
