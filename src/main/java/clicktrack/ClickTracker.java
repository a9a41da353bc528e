package clicktrack;

public class ClickTracker extends tracking.ClickTracker {
}
