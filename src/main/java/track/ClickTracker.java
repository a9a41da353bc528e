package track;

public class ClickTracker extends tracking.ClickTracker {
}
