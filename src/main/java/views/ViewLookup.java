package views;

public class ViewLookup extends ViewFinder {
}
