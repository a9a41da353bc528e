package n1;

public class ClickTracker extends tracking.ClickTracker {
}
