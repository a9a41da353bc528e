package clicks;

public class ClickHook extends tracking.ClickTracker {
}
